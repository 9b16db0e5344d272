/*
 * Read-only holder of a title, an answer string and a list of AnswerImagePOJO; getters hand back
 * the stored references, null when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AnswerAndQuestionPOJO implements Serializable {
	private String title;
	private String answer;
	private List<AnswerImagePOJO> imgList;

	public String getTitle() {
		return title;
	}

	public String getAnswer() {
		return answer;
	}

	public List<AnswerImagePOJO> getImgList() {
		return imgList;
	}
}
