/*
 * Renders a throwable's full stack trace, causes included, as a string for logging.
 */
package com.welrotor.xudp.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtils {

  public static String getStackTrace(Throwable throwable) {
    StringWriter writer = new StringWriter();
    throwable.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }
}
