// Stand-in for MPAndroidChart (PhilJay), not served by Maven: the chart legend; this stand-in draws none, it only keeps the switch.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
