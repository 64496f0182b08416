/*
 * Optional extras for a highlight, built with the nested Builder.
 */
package com.app.hubert.guide.model;

/**
 * 高亮的附加设置
 */
public class HighlightOptions {

    // 相对高亮区域摆放的指引布局
    public RelativeGuide relativeGuide;

    public static class Builder {

        private HighlightOptions options = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        /**
         * Returns the one instance this Builder holds, so setters called later on the same Builder
         * change options that were already built.
         */
        public HighlightOptions build() {
            return options;
        }
    }
}
