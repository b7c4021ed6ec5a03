/*
 * Animates a change of value column by column. setAnimatedText pairs the characters of the new and
 * old strings into right-aligned columns, and the next onDraw builds one two-line StaticLayout and
 * one Scroller per column. Later draws slide each column vertically until its Scroller finishes,
 * with columns further right taking longer and the direction set by setCountDownViewStyle. With no
 * columns, drawing falls back to the normal TextView drawing.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * 倒计时控件
 */
public class AnimTextView extends AppCompatTextView {
    /**
     * Each following column's duration is multiplied by this, and it also caps the width stretch
     * in prepareAnimation.
     */
    private float stepRatio = 1.3f;
    private float lineSpacingMultiplier = 1.0F;

    private int maxLines = 3;
    private float itemWidth;
    private int itemHeight;
    private ArrayList<String> textLines = new ArrayList<>();
    private ArrayList<Scroller> scrollers = new ArrayList<>();
    private ArrayList<StaticLayout> layouts = new ArrayList<>();

    private boolean countDown = false;
    private String lastText = null;


    public AnimTextView(Context context) {
        super(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setAnimatedText(String lastText, String newText) {
        super.setText(newText);
        // If either string is empty, no columns are built and the lists from the previous
        // animation are kept.
        if (!TextUtils.isEmpty(lastText) && !TextUtils.isEmpty(newText)) {
            clearLines();
            buildLines(newText, lastText);
        }
    }


    /**
     * Walks both strings from the end so characters line up by place, padding the shorter one with
     * '0'. For last "9" and new "10" the columns are "1\n0" and "0\n9", with the new character
     * above the old one.
     */
    private void buildLines(String newText, String last) {
        StringBuilder builder = new StringBuilder();
        int indexNew = newText.length() - 1;
        int indexLast = last.length() - 1;

        while (indexNew > -1 || indexLast > -1) {
            builder.setLength(0);
            textLines.add(0, builder.append(indexNew > -1 ? newText.charAt(indexNew) : '0').append("\n").append(indexLast > -1 ? last.charAt
                    (indexLast) : '0').toString());
            indexNew--;
            indexLast--;
        }
    }


    public void prepareAnimation() {
        if (textLines.size() == 0)
            return;
        // The stretch factor is 1.0 for one column (0.06 is under 0.1), 1.12 for two, and capped
        // at 1.3 from five columns on.
        float extendRatio = (textLines.size() * 0.06f <0.1 ? 0:textLines.size() * 0.06f) + 1.0f ;
        // getWidth() / size is integer division before the stretch; width 200 with two columns
        // gives 100 * 1.12 = 112.
        itemWidth = getWidth() / textLines.size() * (extendRatio > stepRatio ? stepRatio : extendRatio);
        int duration = 1500;
        itemHeight = 0;
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        // Layouts and scrollers are appended rather than replaced, so the lists need clearing
        // before each call, as setAnimatedText does through clearLines.
        for (int index = 0; index < textLines.size(); index++) {
            if (TextUtils.isEmpty(textLines.get(index)))
                continue;
            StaticLayout sl = new StaticLayout(textLines.get(index), textPaint, (int) itemWidth, Layout.Alignment.ALIGN_CENTER,
                    lineSpacingMultiplier, 0, true);
            layouts.add(sl);
            Scroller scroller = new Scroller(this.getContext());
            itemHeight = sl.getHeight();
            // Count-down columns start one layout height down and scroll to 0; other columns start
            // one height up. Each later column runs about 1.3 times as long as the one before it,
            // starting from 1500 ms.
            if (countDown) {
                scroller.startScroll(0, itemHeight, 0, -itemHeight, duration);
            } else {
                scroller.startScroll(0, -itemHeight, 0, itemHeight, duration);
            }
            scrollers.add(scroller);
            duration *= stepRatio;
        }
    }

    public void clearLines() {
        textLines.clear();
        scrollers.clear();
        layouts.clear();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // getMinimumHeight and getMinimumWidth exist from API 16, and versions at or below
        // JELLY_BEAN report 0.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? this.getMinimumHeight() : 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? this.getMinimumWidth() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null)
            return;
        // This compares references, not contents. When getText returns a String, toString returns
        // that same object, so later draws skip this branch. A frame that takes this branch only
        // prepares the columns and asks for another draw, drawing nothing itself.
        if (text != lastText) {
            lastText = text.toString();
            prepareAnimation();
            postInvalidate();
        } else if (textLines.size() == 0 || scrollers.size() == 0 || layouts.size() == 0) {
            super.onDraw(canvas);
        } else {
            boolean needInvalidate = false; // 判断是否重绘
            try {
                for (int i = 0; i < textLines.size(); i++) {
                    canvas.save();
                    // Columns start three quarters of itemWidth apart, so each layout, itemWidth
                    // wide, overlaps its neighbour.
                    canvas.translate(i * 3 * itemWidth / 4, 0);

                    // 移动位置为原来的3/4
                    Scroller scroller = scrollers.get(i);
                    // computeScrollOffset returns false once a Scroller has finished, so a
                    // finished column draws at offset 0, and redrawing stops when no Scroller is
                    // still running.
                    if (scroller != null && scroller.computeScrollOffset()) {
                        needInvalidate = true;
                        canvas.translate(0, scroller.getCurrY());
                    }

                    StaticLayout sl = layouts.get(i);
                    if (sl != null) {
                        sl.draw(canvas);
                    }
                    canvas.restore();
                }
                if (needInvalidate)
                    postInvalidate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void resetLastText() {
        lastText = null;
    }

    /**
     * Setting this to the same object getText returns makes onDraw skip preparation; resetLastText
     * forces preparation on the next draw.
     */
    public void setLastText(String last) {
        this.lastText = last;
    }


    public void setCountDownViewStyle(boolean isCountDown) {
        countDown = isCountDown;
    }


}
