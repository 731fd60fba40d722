/*
 * A freehand drawing layer that stores strokes as parallel lists of Path and Paint. Each
 * ACTION_DOWN starts a stroke with the current brush colour and width, moves and the lift add
 * points to it, and onDraw replays every stroke in order. isDrawing decides whether touches are
 * taken or passed to views underneath; here it reads the edit screen's static flag, and subclasses
 * override it.
 */
package garriren.airballoon.dualphoto.frame.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity;

/**
 * Freehand drawing layer over the picture. While drawing is off it lets touches pass through;
 * each stroke keeps the brush color and width that were set when it started.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DrawView extends View {
    /**
     * Kept in step: paint i draws path i, and both are added together on ACTION_DOWN.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    /**
     * The stroke in progress, or null between strokes.
     */
    private Path currentPath;
    private int brushColor = Color.BLACK;
    /**
     * Stroke width in pixels.
     */
    private int brushWidth = 10;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setWidth(int width) {
        // Like setBrushColor, this affects only strokes started afterwards.
        brushWidth = width;
    }

    protected boolean isDrawing() {
        return GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.draw;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawing()) {
            // Returning false lets the touch reach the views below this layer.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new Paint for each stroke, so later brush changes do not restyle earlier
                // strokes.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(brushColor);
                paint.setStrokeWidth(brushWidth);
                currentPath = new Path();
                currentPath.moveTo(x, y);
                paths.add(currentPath);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Guards against a move or lift that arrives without a down.
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                // The lift point is added before the stroke is closed.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    currentPath = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in insertion order, so newer strokes cover older ones.
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
