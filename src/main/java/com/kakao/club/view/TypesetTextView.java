/*
 * Lays out and draws a TextView's text with its own line breaking and letter-spaced justification.
 * On the first draw, and again whenever the text changes, onDraw copies the text, sets up the
 * paint and records the measured width. It then calls rewrapText, which splits each source line
 * into pieces that fit that width by trial measuring in wrapLine. Every draw resets the view
 * height from the wrapped line count and paints the lines one by one: short lines, and lines that
 * fit, are drawn plainly, and the rest go through drawJustifiedLine, which spreads the spare width
 * evenly between characters.
 */
package com.kakao.club.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypesetTextView extends TextView {

	/**
	 * Holds each wrapped piece followed by '\n'; onDraw splits it back into the lines it draws.
	 */
	private StringBuffer wrappedText = null;
	private Paint paint;
	/**
	 * maxLineLength keeps the largest first guess of characters per piece seen in wrapLine, and
	 * onDraw uses it to decide which lines are short enough to skip justifying.
	 */
	private int measuredWidth, maxLineLength;
	private StringBuffer sourceText;
	private int charsPerLine;
	/**
	 * Grows by 40 for each piece wrapLine returns and is passed to setHeight once rewrapText ends.
	 */
	private int totalHeight = 0;
	private int baseline;
	public TypesetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		String text = getText().toString();
		// sourceText is captured on the first draw and again whenever the text changes, and is
		// wrapped again here.
		if (sourceText == null || !text.contentEquals(sourceText)) {
			sourceText = new StringBuffer(text);

			TextPaint paint = getPaint();
			paint.setColor(getCurrentTextColor());
			paint.setTextSize(getTextSize());
			paint.setTypeface(getTypeface());
			paint.drawableState = getDrawableState();
			measuredWidth = getMeasuredWidth();
			this.paint = paint;
			// Both counters must be reset before rewrapping, because wrapLine only adds to
			// totalHeight and only raises maxLineLength.
			totalHeight = 0;
			maxLineLength = 0;
			rewrapText();
		}
		// The first baseline sits one text size below the top padding, and each drawn line moves
		// it down by spaceAdd; empty lines are skipped without moving it.
		baseline = getPaddingTop();
		baseline = (int)(baseline + getTextSize());
		Layout layout = getLayout();
		if (layout == null) {
			return;
		}
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// The line step is the rounded font height times the layout's spacing multiplier, plus its
		// extra spacing, cut to an int; for example a height of 30, a multiplier of 1.2 and no
		// extra spacing give 36.
		int spaceAdd = (int) ((int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) * layout.getSpacingMultiplier()
				+ layout.getSpacingAdd());
		String[] contentArray = wrappedText.toString().split("\n");
		if (contentArray != null && contentArray.length > 0) {
			// This height, three steps more than the number of lines, replaces the one rewrapText
			// set from totalHeight.
			int allLinesHeight = spaceAdd * (contentArray.length + 3);
			setHeight(allLinesHeight);
		}

		int length = contentArray.length;
		for (int i = 0; i < length; i++) {
			String currentLine = contentArray[i];

			float lineWidth = StaticLayout.getDesiredWidth(currentLine, 0, currentLine.length(), getPaint());
			if (currentLine == null || TextUtils.isEmpty(currentLine)) {
				continue;
			}
			int pureTextLength = (int) paint.measureText(currentLine+"  ");
			// Lines from split never hold '\n', so for a non-empty line the length test decides:
			// with maxLineLength 20, a line whose trimmed length is 15 is drawn plainly.
			if (!endsWithoutNewline(currentLine) || currentLine.trim().length() <= maxLineLength-5) {
				canvas.drawText(contentArray[i], getPaddingLeft(), baseline, paint);
				baseline += spaceAdd;
				continue;
			}
			// Measuring the line with two spaces added means a line is drawn plainly only if it
			// still fits with that margin; wider lines get justified.
			if (measuredWidth >= pureTextLength) {
				canvas.drawText(contentArray[i], getPaddingLeft(), baseline, paint);
				baseline += spaceAdd;
				continue;
			}

			drawJustifiedLine(canvas, getPaddingLeft(), contentArray[i], lineWidth, i);
			baseline += spaceAdd;
		}

	}

	private boolean hasIndent(int lineStart, String currentLine) {
		// The lineStart argument plays no part in the check, which only looks for two leading
		// ASCII spaces on a line longer than 3 characters.
		return currentLine.length() > 3 && currentLine.charAt(0) == ' ' && currentLine.charAt(1) == ' ';
	}


	private String wrapLine(String line) {

		int lineWidth = (int) paint.measureText(line);
		int strLen = line.length();
		// The whole-line width divided by the view width, plus one, estimates how many pieces are
		// needed: a 250 px line in a 100 px view gives 2, then 3, so a 30-character line first
		// tries 10 characters per piece.
		int num = lineWidth / measuredWidth;
		if (num == 0) {
			totalHeight += 40;
			return line;
		} else {
			num++;
		}
		charsPerLine = strLen / num;

		if (maxLineLength < charsPerLine) {
			maxLineLength = charsPerLine;
		}
		int end = charsPerLine;

		String strRet = line.substring(0, end);

		int strRetWidth = (int) paint.measureText(strRet);

		// The first guess is then widened or narrowed one character at a time until its measured
		// width crosses the view width.
		if (strRetWidth < measuredWidth) {
			while (strRetWidth < measuredWidth) {
				end = ++charsPerLine;
				strRet = line.substring(0, end);
				strRetWidth = (int) paint.measureText(strRet);
			}

			end = charsPerLine - 1;
			// The loop stops at the first prefix that reaches the width, and dropping two
			// characters leaves a piece whose length equals end - 1, so the recursive call below
			// resumes at exactly the next character.
			strRet = strRet.substring(0, strRet.length() - 2); // trim back below the available width
		}

		else {
			while (strRetWidth > measuredWidth) {
				end = --charsPerLine;
				strRet = line.substring(0, end);
				strRetWidth = (int) paint.measureText(strRet);
			}

			// The loop stops at the first prefix that fits; dropping one more character keeps the
			// piece one short of that, and end - 1 again marks where the rest begins.
			strRet = strRet.substring(0, strRet.length() - 1); // trim back below the available width

		}

		totalHeight += 40;

		return strRet + "\n" + wrapLine(line.substring(end - 1));
	}

	public void rewrapText() {
		wrappedText = new StringBuffer();
		String[] strArray = sourceText.toString().split("\n");
		for (String str : strArray) {
			String strNew = wrapLine(str);
			// An empty source line comes back from wrapLine as an empty string and is skipped
			// here, so blank lines do not survive wrapping.
			if (!TextUtils.isEmpty(strNew)) {
				wrappedText.append(strNew);
				wrappedText.append("\n");
			}
		}
		setHeight(totalHeight);
	}

	private boolean endsWithoutNewline(String txt) {
		return txt != null && txt.length() != 0 && txt.charAt(txt.length() - 1) != '\n';
	}

	private void drawJustifiedLine(Canvas canvas, int lineStart, String currentLine, float lineWidth, int i) {

		boolean noFirstLine = hasIndent(lineStart, currentLine);
		float startX = lineStart;
		if (noFirstLine) {
			canvas.drawText("  ", lineStart, baseline, getPaint());
			float paddingWidth = StaticLayout.getDesiredWidth("  ", getPaint());
			startX += paddingWidth;
			currentLine = currentLine.substring(2);
		}
		// The gap added after each character is the spare width divided by the character count
		// minus one; lineWidth was measured on the whole line, indent included, so a 300 px view,
		// a 290 px line and 11 characters give 1 px per gap.
		float spaceForEachWord = (this.measuredWidth - lineWidth) / (currentLine.length() - 1);
		int start = 0;
		// Two leading ideographic spaces are drawn together as one block, and the per-character
		// spacing starts after them.
		if (currentLine.length() > 2 && currentLine.charAt(0) == '　' && currentLine.charAt(1) == '　') {
			String string = currentLine.substring(0, 2);
			float paddingWidth = StaticLayout.getDesiredWidth(string, getPaint());
			canvas.drawText(string, startX, baseline, getPaint());
			startX += paddingWidth;
			start = 2;
		}
		for (int j = start; j < currentLine.length(); j++) {
			String data = String.valueOf(currentLine.charAt(j));
			float paddingWidth = StaticLayout.getDesiredWidth(data, getPaint());
			canvas.drawText(data, startX, baseline, getPaint());
			startX += paddingWidth;
			startX += spaceForEachWord;
		}
	}
}
