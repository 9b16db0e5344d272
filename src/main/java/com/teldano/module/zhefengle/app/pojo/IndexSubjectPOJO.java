/*
 * Holds a list of subject entries, reusing the poster type, with one display ratio. The
 * constructor starts the list empty so it can be added to at once, and the ratio defaults to 0.0.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.ArrayList;
import java.util.List;

public class IndexSubjectPOJO {
    private List<IndexPosterPOJO> subjects;
    private double subjectRatio;

    public IndexSubjectPOJO() {
        this.subjects = new ArrayList<IndexPosterPOJO>();
    }

    public double getSubjectRatio() {
        return subjectRatio;
    }

    public void setSubjectRatio(double subjectRatio) {
        this.subjectRatio = subjectRatio;
    }

    public List<IndexPosterPOJO> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<IndexPosterPOJO> subjects) {
        this.subjects = subjects;
    }


}
