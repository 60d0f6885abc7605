/*
 * Holds one Page at a time and passes back presses and lifecycle calls to it. start, resume and
 * stop call refreshPlayer, onPageShown and onPageHidden, so a page must be set before any of them
 * runs.
 */
package com.belberio.bassboost.ui.containers;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belberio.bassboost.ui.effectpage.Page;

public class SinglePaneContainer extends FrameLayout {

    private Page page;

    public SinglePaneContainer(Context context) {
        super(context);
    }

    public SinglePaneContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SinglePaneContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SinglePaneContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns false when no page is set, so the caller handles the back press itself.
     */
    public boolean handleBackPress() {
        return page != null && page.handleBackPress();
    }

    /**
     * Child 0 is removed only if a page was already held. The new view goes back in at index 0
     * with default frame params.
     */
    public void setPage(Page page) {
        if (this.page != null) {
            removeViewAt(0);
        }
        this.page = page;
        addView(page.getView(), 0, generateDefaultLayoutParams());
    }

    public Page getCurrentPage() {
        return page;
    }

    public void start() {
        page.refreshPlayer();
    }

    public void resume() {
        page.onPageShown();
    }

    public void stop() {
        page.onPageHidden();
    }
}
