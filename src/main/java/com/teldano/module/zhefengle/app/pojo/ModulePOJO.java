/*
 * Serializable configuration for one page module: two type codes, title, text, image, name and
 * more-link strings, a raw list JSON string, and many layout values such as paddings, insets,
 * column and line spacing, proportions, indicator settings and show flags. Every method is a plain
 * getter or setter with no validation, so values come out exactly as callers put them in. Apart
 * from modulePosition and goScroll, each field starts at the Java default for its type.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ModulePOJO implements Serializable {
	/**
	 * type and moduleType are separate ints with separate setters; nothing in this class ties one
	 * to the other.
	 */
	private int type;
	private int moduleType;
	private String image;
	private String title;
	private String text;
	private String moreUrl;
	private double proportion; //比例
	/**
	 * Kept as a raw JSON string; nothing in this class parses or validates it, so a malformed
	 * value is stored and returned unchanged.
	 */
	private String listJson;   //列表json
    /**
     * Separate from bottomInsetsPadding; each has its own setter and neither is derived from the
     * other.
     */
    private int bottomPadding; //底部填充dp
    /**
     * The explicit 0 here and on the other inset and spacing fields matches the int default, so an
     * unconfigured instance reports no inset or gap.
     */
    private int bottomInsetsPadding = 0; // 底部内边距
    /**
     * A color held as a String with no format check; it is returned exactly as set.
     */
    private String bottomPaddingColor; // 底部padding的颜色
    private int topInsetsPadding = 0; // 顶部内边距
    /**
     * Starts at -1 rather than 0, so a reader can tell a position that was never set from one set
     * to 0.
     */
    private int modulePosition = -1; //模块位置
    private boolean showTopBanner; // 是否显示顶部banner
    /**
     * titleImageProportion and titleImageRatio are independent doubles; neither is computed from
     * the other or from proportion.
     */
    private double titleImageProportion; // 顶部banner的比例
    private String moduleName;
    private double titleImageRatio; // 顶部banner与左右两边的比例
    private String moreMenuImage; // 跟多按钮图片地址
    private double moreMenuImageProportion; // 跟多按钮比例
    private boolean showMoreMenu; // 是否显示更多按钮

    private int interval; // 模块间的间隔值

    private int adPosition; // 广告的位置

    private int leftInsetsPadding = 0; // 左侧内边距

    private int rightInsetsPadding = 0; // 右侧内边距

    /**
     * setColumnNumber accepts any int, so an instance never configured reports 0 columns.
     */
    private int columnNumber; // 列数

    private int columnPadding = 0; // 列间的距离

    private int linePadding = 0; // 行间距

    private int indicatorType; // 指示器类型
    /**
     * indicatorType and indicatorPosition are plain ints; this class maps neither to named values.
     */
    private int indicatorPosition = 0; // 指示器位置

    /**
     * The only boolean that starts true, so isGoScroll returns true unless setGoScroll(false) has
     * been called.
     */
    private boolean goScroll = true;
    
    /**
     * Stored separately from proportion and the title image values; no method relates them.
     */
    private double widthProportion;
    
    public double getWidthProportion() {
		return widthProportion;
	}

	public void setWidthProportion(double widthProportion) {
		this.widthProportion = widthProportion;
	}

    /**
     * Returns -1 until setModulePosition has been called.
     */
    public int getModulePosition() {
        return modulePosition;
    }

    public void setModulePosition(int modulePosition) {
        this.modulePosition = modulePosition;
    }

    public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getMoreUrl() {
		return moreUrl;
	}
	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}
	public String getListJson() {
		return listJson;
	}
	public void setListJson(String listJson) {
		this.listJson = listJson;
	}
	public double getProportion() {
		return proportion;
	}
	public void setProportion(double proportion) {
		this.proportion = proportion;
	}
	public int getModuleType() {
		return moduleType;
	}
	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}
	public int getBottomPadding() {
		return bottomPadding;
	}
	public void setBottomPadding(int bottomPadding) {
		this.bottomPadding = bottomPadding;
	}

    public boolean isShowTopBanner() {
        return showTopBanner;
    }

    public void setShowTopBanner(boolean showTopBanner) {
        this.showTopBanner = showTopBanner;
    }

    public double getTitleImageProportion() {
        return titleImageProportion;
    }

    public void setTitleImageProportion(double titleImageProportion) {
        this.titleImageProportion = titleImageProportion;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public double getTitleImageRatio() {
        return titleImageRatio;
    }

    public void setTitleImageRatio(double titleImageRatio) {
        this.titleImageRatio = titleImageRatio;
    }

    public String getMoreMenuImage() {
        return moreMenuImage;
    }

    public void setMoreMenuImage(String moreMenuImage) {
        this.moreMenuImage = moreMenuImage;
    }

    public double getMoreMenuImageProportion() {
        return moreMenuImageProportion;
    }

    public void setMoreMenuImageProportion(double moreMenuImageProportion) {
        this.moreMenuImageProportion = moreMenuImageProportion;
    }

    public boolean isShowMoreMenu() {
        return showMoreMenu;
    }

    public void setShowMoreMenu(boolean showMoreMenu) {
        this.showMoreMenu = showMoreMenu;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getBottomPaddingColor() {
        return bottomPaddingColor;
    }

    public void setBottomPaddingColor(String bottomPaddingColor) {
        this.bottomPaddingColor = bottomPaddingColor;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public int getTopInsetsPadding() {
        return topInsetsPadding;
    }

    public void setTopInsetsPadding(int topInsetsPadding) {
        this.topInsetsPadding = topInsetsPadding;
    }

    public int getBottomInsetsPadding() {
        return bottomInsetsPadding;
    }

    public void setBottomInsetsPadding(int bottomInsetsPadding) {
        this.bottomInsetsPadding = bottomInsetsPadding;
    }

    public int getLeftInsetsPadding() {
        return leftInsetsPadding;
    }

    public void setLeftInsetsPadding(int leftInsetsPadding) {
        this.leftInsetsPadding = leftInsetsPadding;
    }

    public int getRightInsetsPadding() {
        return rightInsetsPadding;
    }

    public void setRightInsetsPadding(int rightInsetsPadding) {
        this.rightInsetsPadding = rightInsetsPadding;
    }

    public int getColumnNumber() {
        return columnNumber;
    }

    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    public int getColumnPadding() {
        return columnPadding;
    }

    public void setColumnPadding(int columnPadding) {
        this.columnPadding = columnPadding;
    }

    public int getLinePadding() {
        return linePadding;
    }

    public void setLinePadding(int linePadding) {
        this.linePadding = linePadding;
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    public int getIndicatorPosition() {
        return indicatorPosition;
    }

    public void setIndicatorPosition(int indicatorPosition) {
        this.indicatorPosition = indicatorPosition;
    }

    public boolean isGoScroll() {
        return goScroll;
    }

    public void setGoScroll(boolean goScroll) {
        this.goScroll = goScroll;
    }
}
