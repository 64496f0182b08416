package com.telnono.main.baseplatform.superadapter;

/**
 * 不带上下文与布局资源的 {@link SQuickAdapter}.
 */
public abstract class EnhancedQuickAdapter<T> extends SQuickAdapter<T> {

    /**
     * Context is null and layoutResId is 0; the inherited createHelper passes both on whenever it
     * inflates.
     */
    protected EnhancedQuickAdapter() {
        super(null, 0);
    }

} // end class.
