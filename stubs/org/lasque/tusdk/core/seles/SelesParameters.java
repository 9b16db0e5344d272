// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: a filter's adjustable parameters (the stand-in filters have none).
package org.lasque.tusdk.core.seles;

public class SelesParameters {
}
