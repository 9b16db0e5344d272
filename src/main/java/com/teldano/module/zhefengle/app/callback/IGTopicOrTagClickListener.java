/*
 * Click callback with one method for a topic and one for a tag, each receiving the tapped item's
 * data.
 */
package com.teldano.module.zhefengle.app.callback;

import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicPOJO;

/**
 * 话题 / 标签点击回调
 */
public interface IGTopicOrTagClickListener {
    void onTopicClick(JunTuanTopicPOJO pojo);

    void onTagClick(JunTuanTagPOJO pojo);
}
