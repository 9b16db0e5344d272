/*
 * Home module click callback carrying the module type, its data and the clicked sub-item's
 * arguments.
 */
package com.teldano.module.zhefengle.app.callback;

import com.teldano.module.zhefengle.app.pojo.ModulePOJO;

/**
 * 首页模块点击回调：模块类型、模块数据、被点击的子项数据
 */
public interface IGLHomeItemClickListener {
    void onClick(int relateType, ModulePOJO item, Object... args);
}
