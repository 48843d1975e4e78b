/*
 * Draws a text line with the score and remaining time, then the 8x8 board beneath it, each cell a
 * grid tile with its animal inset. A touch maps to a cell: a tap selects it, and a tap or drag
 * onto an orthogonal neighbour of the selection calls Board.swap and clears the selection.
 * CrazyLinkActivity reads board and changes time directly.
 */
package com.garrelin.xygg.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.garrelin.xygg.R;

/**
 * 棋盘视图：画出得分、剩余时间和棋盘，把触摸转成 Board 的交换。
 */
public class GameView extends View {
	final Board board;
	int time;
	private final Bitmap animal;
	private final Bitmap grid;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	/**
	 * A selR of -1 means nothing is selected, and selC counts only when selR >= 0.
	 */
	private int cell, left, top, selR = -1, selC;

	public GameView(Context context, Board board, int time) {
		super(context);
		this.board = board;
		this.time = time;
		animal = BitmapFactory.decodeResource(getResources(), R.drawable.animal);
		grid = BitmapFactory.decodeResource(getResources(), R.drawable.grid);
		setBackgroundResource(R.drawable.game_bg);
		paint.setTextSize(20 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The board starts two text heights down, with square cells as large as fit eight across
		// both the width and the remaining height, centred horizontally. For example, 1080x1920
		// with 60px text gives top 120, cell 135 and left 0.
		top = (int) (paint.getTextSize() * 2);
		cell = Math.min(w, h - top) / Board.SIZE;
		left = (w - cell * Board.SIZE) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText("得分：" + board.getScore() + "    时间：" + time, left, paint.getTextSize() * 1.4f, paint);
		// The animal bitmap holds six equal frames side by side, and kind k uses the frame from
		// k*w to (k+1)*w.
		int w = animal.getWidth() / Board.KINDS;
		for (int r = 0; r < Board.SIZE; r++) {
			for (int c = 0; c < Board.SIZE; c++) {
				dst.set(left + c * cell, top + r * cell, left + (c + 1) * cell, top + (r + 1) * cell);
				canvas.drawBitmap(grid, null, dst, null);
				int k = board.get(r, c);
				src.set(k * w, 0, (k + 1) * w, animal.getHeight());
				dst.inset(cell / 8, cell / 8);
				canvas.drawBitmap(animal, src, dst, null);
			}
		}
		if (selR >= 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			canvas.drawRect(left + selC * cell, top + selR * cell, left + (selC + 1) * cell, top + (selR + 1) * cell, paint);
		}
	}

	// 先点一格再点相邻的一格，或按住拖到相邻的一格，即交换
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getAction();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE || cell == 0)
			return true;
		// floor keeps touches just above or left of the board negative, so they are rejected
		// rather than truncated to row or column 0.
		int r = (int) Math.floor((e.getY() - top) / cell), c = (int) Math.floor((e.getX() - left) / cell);
		if (r < 0 || c < 0 || r >= Board.SIZE || c >= Board.SIZE)
			return true;
		// While dragging, the first move onto a neighbour swaps and clears the selection, so later
		// moves do nothing until the next touch down.
		if (selR >= 0 && Math.abs(r - selR) + Math.abs(c - selC) == 1) {
			board.swap(selR, selC, r, c);
			selR = -1;
		} else if (action == MotionEvent.ACTION_DOWN) {
			selR = r;
			selC = c;
		}
		invalidate();
		return true;
	}
}
