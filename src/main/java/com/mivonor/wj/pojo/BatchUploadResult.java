/*
 * Serializable holder for a batch upload: failed entries as strings and successful entries as
 * UploadResult.
 */
package com.mivonor.wj.pojo;

import java.io.Serializable;
import java.util.List;

public class BatchUploadResult implements Serializable {
    private List<String> failResults;
    private List<UploadResult> successResults;
    interface BatchUoloadProgress {

    }
}
