/*
 * Keeps an 8x8 grid of kinds 0 to 5 and the running score. swap exchanges two adjacent cells and
 * calls clear until a pass scores nothing, undoing the exchange if nothing scored. Each clear
 * removes every row and column run of three or more, drops the cells above, and refills the top at
 * random.
 */
package com.garrelin.xygg.game;

import java.util.Random;

/**
 * 连连看棋盘规则：交换相邻两格，连成三个及以上同类即消除、下落、补充并连锁消除。
 */
public class Board {
	public static final int SIZE = 8;
	public static final int KINDS = 6;
	private final int[][] cells = new int[SIZE][SIZE];
	private final Random random;
	private int score;

	public Board(Random random) {
		this.random = random;
		// 开局没有现成的三连
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				// Redraws the cell while it would complete a run with the two cells to its left or
				// the two above it, so the board starts with no runs.
				do {
					cells[r][c] = random.nextInt(KINDS);
				} while (c >= 2 && cells[r][c] == cells[r][c - 1] && cells[r][c] == cells[r][c - 2]
						|| r >= 2 && cells[r][c] == cells[r - 1][c] && cells[r][c] == cells[r - 2][c]);
			}
		}
	}

	public int get(int r, int c) {
		return cells[r][c];
	}

	public int getScore() {
		return score;
	}

	/** 交换相邻两格，返回得分；没有连成线则换回并返回0 */
	public int swap(int r1, int c1, int r2, int c2) {
		// Only orthogonal neighbours qualify: (2,3) and (2,4) give a distance of 1, while a
		// diagonal gives 2. The indices must already lie within 0 to 7.
		if (Math.abs(r1 - r2) + Math.abs(c1 - c2) != 1)
			return 0;
		exchange(r1, c1, r2, c2);
		int points = 0, p;
		while ((p = clear()) > 0) {
			points += p;
		}
		if (points == 0)
			exchange(r1, c1, r2, c2);
		score += points;
		return points;
	}

	private void exchange(int r1, int c1, int r2, int c2) {
		int t = cells[r1][c1];
		cells[r1][c1] = cells[r2][c2];
		cells[r2][c2] = t;
	}

	/** 消除所有线（每个动物得 10*(线长-2) 分），上方下落并补充新的 */
	private int clear() {
		boolean[][] gone = new boolean[SIZE][SIZE];
		int points = 0;
		for (int d = 0; d < 2; d++) {
			for (int a = 0; a < SIZE; a++) {
				int b = 0;
				while (b < SIZE) {
					int n = 1;
					while (b + n < SIZE && at(d, a, b + n) == at(d, a, b)) {
						n++;
					}
					if (n >= 3) {
						// A run of n scores 10*n*(n-2): 3 gives 30, 4 gives 80 and 5 gives 150. A
						// cell in both a row run and a column run counts in each.
						points += n * (n - 2) * 10;
						for (int i = b; i < b + n; i++) {
							gone[d == 0 ? a : i][d == 0 ? i : a] = true;
						}
					}
					b += n;
				}
			}
		}
		for (int c = 0; c < SIZE; c++) {
			// Survivors are copied down from the bottom, with w as the next free slot, and the
			// rows above w get new kinds. For example, removing rows 5 to 7 moves rows 0 to 4 down
			// to 3 to 7 and refills rows 0 to 2.
			int w = SIZE - 1;
			for (int r = SIZE - 1; r >= 0; r--) {
				if (!gone[r][c])
					cells[w--][c] = cells[r][c];
			}
			while (w >= 0) {
				cells[w--][c] = random.nextInt(KINDS);
			}
		}
		return points;
	}

	private int at(int d, int a, int b) {
		return d == 0 ? cells[a][b] : cells[b][a];
	}
}
