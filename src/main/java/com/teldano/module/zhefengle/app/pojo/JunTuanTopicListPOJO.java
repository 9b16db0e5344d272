/*
 * Wraps a list of topic summaries; the list stays null unless populated.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class JunTuanTopicListPOJO implements Serializable {
	private List<JunTuanTopicInfoPOJO> topicList;

	public List<JunTuanTopicInfoPOJO> getTopicList() {
		return topicList;
	}
}
