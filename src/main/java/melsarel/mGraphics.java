package melsarel;

import android.graphics.Color;
import android.graphics.Paint;

import j.ScreenScale;

public class mGraphics {
    public ScreenScale g;
    public mGraphics(ScreenScale g1) {
        this.g = g1;
    }
    public void setColor(int Color) {
        g.setColor(Color);
    }
    public void fillRect(int x, int y, int width, int height, boolean a) {
        g.fillRect(x, y, width, height, a);
    }

    public void save(){
        g.save();
    }

    public void reset(){
        g.restore();
    }

    public void translate(int x, int y){
        g.translate(x, y);
    }
    public void veHinhTron(int x, int y, int bankinh) {
        g.setColor(Color.RED);              // Màu đỏ
        g.painter.paint.setStrokeWidth(3f);   // Nét dày 3px
        g.painter.paint.setStyle(Paint.Style.STROKE);
        g.painter.canvas.drawCircle(
                x * ScreenScale.scale,
                y * ScreenScale.scale,
                bankinh * ScreenScale.scale,
                g.painter.paint
        ); // Vẽ nét tròn
    }
    public void drawBox(int minX, int minY, int maxX, int maxY) {
        g.painter.paint.setStrokeWidth(3f);
        g.painter.drawRect(
                minX * ScreenScale.scale,
                minY * ScreenScale.scale,
                maxX * ScreenScale.scale,
                maxY * ScreenScale.scale
        );
    }

}
