package com.teldano.module.zhefengle.app.b;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 分类搜索页的页签标题（与页面顺序一致）
 */
public interface SearchPageTitles {

    interface TitleHolder {
        List<String> pageTitles = Collections.unmodifiableList(Arrays.asList("分类", "品牌"));
    }
}
