package hu.soltavio.predeem.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A place's map marker image: the pin with the place's name written under it.
 */
public class MapPin {

    private static final float TEXT_SIZE_SP = 12;

    private final Context context;
    private final String name;
    private final Bitmap pin;

    public MapPin(Context context, String name, int drawable) {
        this(context, name, BitmapFactory.decodeResource(context.getResources(), drawable));
    }

    public MapPin(Context context, String name, Bitmap pin) {
        this.context = context;
        this.name = name;
        this.pin = pin;
    }

    /**
     * The pin is centred above the name; the bitmap is as wide as the wider of the two.
     */
    public Bitmap generateBitmap() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;

        int width = (int) Math.ceil(Math.max(pin.getWidth(), paint.measureText(name)));
        Bitmap bitmap = Bitmap.createBitmap(width, pin.getHeight() + (int) Math.ceil(textHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(pin, (width - pin.getWidth()) / 2f, 0, null);
        canvas.drawText(name, width / 2f, pin.getHeight() - metrics.ascent, paint);
        return bitmap;
    }
}
