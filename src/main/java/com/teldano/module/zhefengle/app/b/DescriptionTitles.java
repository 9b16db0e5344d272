/*
 * Read-only list; index i titles page i, so pages and titles must stay equal in number.
 */
package com.teldano.module.zhefengle.app.b;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 商品详情描述区的页签标题（与描述页顺序一致）
 */
public interface DescriptionTitles {
    List<String> pageTitles = Collections.unmodifiableList(Arrays.asList("图文详情", "规格参数"));
}
