/*
 * Wraps text to the view's current content width by inserting line breaks itself. setAdaptiveText
 * sets the raw text, re-measures it with the view's Paint and sets the rewrapped result. The width
 * comes from getWidth, so the result depends on the view having been laid out before the call.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class SDAdaptiveTextView extends TextView
{
	public SDAdaptiveTextView(Context context)
	{
		super(context);
	}

	public SDAdaptiveTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SDAdaptiveTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setAdaptiveText(String text)
	{
		this.setText(text);
		text = adaptiveText(this);
		this.setText(text);
	}

	private String adaptiveText(TextView textView)
	{
		String oldText = textView.getText().toString();
		Paint paint = textView.getPaint(); // 得到使用该paint写上text的时候,像素为多少
		float paddingLeft_Right = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

		String newText = "";
		oldText = oldText.replaceAll("\r", "");
		String textArr[] = oldText.split("\n");
		for (String tempText : textArr)
		{
			float textWidth = paint.measureText(tempText);
			if (textWidth <= paddingLeft_Right)
			{
				newText = newText + tempText;
			}
			else
			{
				float tempTextWidth = 0;
				for (int i = 0; i != tempText.length(); i++)
				{
					char temp = tempText.charAt(i);
					float charWidth = paint.measureText(String.valueOf(temp));
					tempTextWidth = tempTextWidth + charWidth;
					// 行首的字符即使超宽也放入，避免无限换行
					if (tempTextWidth <= paddingLeft_Right || tempTextWidth == charWidth)
					{
						newText = newText + temp;
					}
					else
					{
						newText = newText + "\n";
						// Breaking steps i back, so the same character is measured again on the
						// new line with the running width reset; e.g. with width 100 and 30-pixel
						// characters, the first three place at 30, 60 and 90, the fourth reaches
						// 120 and breaks, and that fourth character then restarts the line at 30.
						i--;
						tempTextWidth = 0;
					}
				}
			}
		}

		return newText;
	}
}
