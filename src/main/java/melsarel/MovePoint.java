/*
 * Holds a mutable point, and checks whether that point is exactly a given position.
 */
package melsarel;

public class MovePoint {
	public int x;
	public int y;

	public MovePoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean checkIsHold(int x, int y) {
		return this.x == x && this.y == y;
	}
}
