/*
 * Names the upload modes, and MODE_ARRAY collects them; here it holds only MODE_TCENTCOULD.
 */
package com.mivonor.wj.mode;

public class UploadMode {

    public static String MODE_TCENTCOULD = "MODE_TCENTCOULD";
    public static String[] MODE_ARRAY = {MODE_TCENTCOULD};
}
