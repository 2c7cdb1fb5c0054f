package vn.edu.pelvono.cce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class BabyPrinter {

    private float density = 0f;
    private byte[] buffer;
    private Paint paint;
    private Bitmap bitmap;
    private Canvas canvas;
    private int printWidth;

    private static final int MARGIN = 20;
    private static final int WHITE = 0xffffffff;
    private static final int BLACK = 0xff000000;
    private static final int MAX_WIDTH = 400;
    private static int currentMode = 0;

    private Context context;


    private static final byte[][] modeCommands = {};

    private static final Hashtable charMap;


    private static void sendNoop(BluetoothPrinterService service) {
        service.write(new byte[]{});
    }

    public void lineFeed(BluetoothPrinterService service) {
        service.write(new byte[]{});
    }

    public void printTextLine(BluetoothPrinterService service, String stringA, float fontClick, boolean Bold, boolean Italic, int Alignment, int Font) {


        String title = "Baby Printer xin chào!";
        float fc = fontClick;

        if (stringA.length() > 0) {
            title = stringA;
        }

        Paint paint = new Paint();
        paint.setTextSize(fc);
        paint.setTextScaleX(1.f);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Typeface tf;
        if (Font == 0) {
            tf = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        } else {
            tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        if (Bold) {
            if (Italic) {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
            } else {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD));
            }
        } else if (Italic) {
            paint.setTypeface(Typeface.create(tf, Typeface.ITALIC));
        } else {
            paint.setTypeface(Typeface.create(tf, Typeface.NORMAL));
        }

        if (Alignment == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (Alignment == 1) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (Alignment == 2) {
            paint.setTextAlign(Paint.Align.RIGHT);
        }

        float textHeight = -paint.ascent();
        Bitmap bitmap = Bitmap.createBitmap((int) (paint.measureText(title) + 0.5f), (int) (textHeight + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(title, 0, textHeight, paint);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (MAX_WIDTH < bitmap.getWidth()) {
            width = MAX_WIDTH;
        }

        // GS v 0 raster bit image header
        byte[] command = new byte[width / 8 * height + 8];
        command[0] = (byte) 0x1d;
        command[1] = (byte) 0x76;
        command[2] = (byte) 0x30;
        command[3] = (byte) 0;
        command[4] = (byte) (width / 8);
        command[5] = (byte) 0;
        command[6] = (byte) (height % 256);
        command[7] = (byte) (height / 256);

        int pos = 7;

        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width / 8; ++j) {
                int val = 0;

                int p = bitmap.getPixel((j << 3), i);
                int x = p == -1 ? 0 : 1;
                val += (x << 7);

                p = bitmap.getPixel((j << 3) + 1, i);
                x = p == -1 ? 0 : 1;
                val += (x << 6);

                p = bitmap.getPixel((j << 3) + 2, i);
                x = p == -1 ? 0 : 1;
                val += (x << 5);

                p = bitmap.getPixel((j << 3) + 3, i);
                x = p == -1 ? 0 : 1;
                val += (x << 4);

                p = bitmap.getPixel((j << 3) + 4, i);
                x = p == -1 ? 0 : 1;
                val += (x << 3);

                p = bitmap.getPixel((j << 3) + 5, i);
                x = p == -1 ? 0 : 1;
                val += (x << 2);

                p = bitmap.getPixel((j << 3) + 6, i);
                x = p == -1 ? 0 : 1;
                val += (x << 1);


                p = bitmap.getPixel((j << 3) + 7, i);
                x = p == -1 ? 0 : 1;
                val += (x);

                command[++pos] = (byte) val;

            }
        }
        service.write(command);


    }

    public void printMultiLineone(BluetoothPrinterService service, String stringA, float fontClick, boolean Bold, boolean Italic, int Alignment, int Font) {

        String title = "Baby Printer xin chào!";
        float fc = fontClick;

        if (stringA.length() > 0) {
            title = stringA;
        }

        String[] words = title.split("");

        Paint paint = new Paint();
        paint.setTextSize(fc);
        paint.setTextScaleX(1.f);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Typeface tf;
        if (Font == 0) {
            tf = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        } else {
            tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        if (Bold) {
            if (Italic) {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
            } else {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD));
            }
        } else if (Italic) {
            paint.setTypeface(Typeface.create(tf, Typeface.ITALIC));
        } else {
            paint.setTypeface(Typeface.create(tf, Typeface.NORMAL));
        }

        Paint pst = new Paint();
        pst.setTextSize(15);

        float textHeight = -paint.ascent();
        float pstascent = -pst.ascent();
        for (int i = 0; i < words.length; i++) {
            int MAX;
            MAX = 360;
            if (MAX > (int) (paint.measureText(words[i]) + 5.0f)) {
                MAX = (int) (paint.measureText(words[i]) + 5.0f);
            }

            Bitmap bitmap = Bitmap.createBitmap(MAX, (int) (textHeight + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawText(words[i], 0, textHeight+0.5f, paint);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (MAX_WIDTH < bitmap.getWidth()) {
                width = MAX_WIDTH;
            }

            // GS v 0 raster bit image header
            byte[] command = new byte[width / 8 * height + 8];
            command[0] = (byte) 0x1d;
            command[1] = (byte) 0x76;
            command[2] = (byte) 0x30;
            command[3] = (byte) 0;
            command[4] = (byte) (width / 8);
            command[5] = (byte) 0;
            command[6] = (byte) (height % 256);
            command[7] = (byte) (height / 256);

            int pos = 7;

            for (int l = 0; l < height; ++l) {
                for (int j = 0; j < width / 8; ++j) {
                    int val = 0;

                    int p = bitmap.getPixel((j << 3), l);
                    int x = p == -1 ? 0 : 1;
                    val += (x << 7);

                    p = bitmap.getPixel((j << 3) + 1, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 6);

                    p = bitmap.getPixel((j << 3) + 2, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 5);

                    p = bitmap.getPixel((j << 3) + 3, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 4);

                    p = bitmap.getPixel((j << 3) + 4, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 3);

                    p = bitmap.getPixel((j << 3) + 5, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 2);

                    p = bitmap.getPixel((j << 3) + 6, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 1);


                    p = bitmap.getPixel((j << 3) + 7, l);
                    x = p == -1 ? 0 : 1;
                    val += (x);

                    command[++pos] = (byte) val;

                }
            }
            service.write(command);
        }
    }

    public void printMultiLineall(BluetoothPrinterService service, String stringA, float fontClick, boolean Bold, boolean Italic, int Alignment, int Font) {

        String title = "Baby Printer xin chào!";
        float fc = fontClick;

        if (stringA.length() > 0) {
            title = stringA;
        }

        String[] words = title.split("");
        String sword = words[0];
        for (int m = 0; m < words.length; m++) {
            if (sword.length() < words[m].length()) {
                sword = words[m];
            }
        }

        Paint paint = new Paint();
        paint.setTextSize(fc);
        paint.setTextScaleX(1.f);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Typeface tf;
        if (Font == 0) {
            tf = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        } else {
            tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        if (Bold) {
            if (Italic) {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
            } else {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD));
            }
        } else if (Italic) {
            paint.setTypeface(Typeface.create(tf, Typeface.ITALIC));
        } else {
            paint.setTypeface(Typeface.create(tf, Typeface.NORMAL));
        }

        if (Alignment == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (Alignment == 1) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (Alignment == 2) {
            paint.setTextAlign(Paint.Align.RIGHT);
        }

        Paint pst = new Paint();
        pst.setTextSize(15);

        float textheight = -paint.ascent();
        float pstascent = -pst.ascent();


        int MAX = 360;
        if (MAX > (int) (paint.measureText(sword) + 5.0f)) {
            MAX = (int) (paint.measureText(sword) + 5.0f);
        }

        Bitmap bitmap = Bitmap.createBitmap(MAX, (int) ((textheight + paint.descent()) * words.length + (pstascent + pst.descent()) * words.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float ss = textheight + 0.5f;
        for (int i = 0; i < words.length; i++) {
            canvas.drawText(words[i], 0, ss, paint);
            ss += pstascent + 0.5f;
            if (i != words.length - 1) {
                canvas.drawText(" ", 0, ss, pst);
                ss += textheight + 0.5f;
            }
        }


        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (MAX_WIDTH < bitmap.getWidth()) {
            width = MAX_WIDTH;
        }

        // GS v 0 raster bit image header
        byte[] command = new byte[width / 8 * height + 8];
        command[0] = (byte) 0x1d;
        command[1] = (byte) 0x76;
        command[2] = (byte) 0x30;
        command[3] = (byte) 0;
        command[4] = (byte) (width / 8);
        command[5] = (byte) 0;
        command[6] = (byte) (height % 256);
        command[7] = (byte) (height / 256);

        int pos = 7;

        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width / 8; ++j) {
                int val = 0;

                int p = bitmap.getPixel((j << 3), i);
                int x = p == -1 ? 0 : 1;
                val += (x << 7);

                p = bitmap.getPixel((j << 3) + 1, i);
                x = p == -1 ? 0 : 1;
                val += (x << 6);

                p = bitmap.getPixel((j << 3) + 2, i);
                x = p == -1 ? 0 : 1;
                val += (x << 5);

                p = bitmap.getPixel((j << 3) + 3, i);
                x = p == -1 ? 0 : 1;
                val += (x << 4);

                p = bitmap.getPixel((j << 3) + 4, i);
                x = p == -1 ? 0 : 1;
                val += (x << 3);

                p = bitmap.getPixel((j << 3) + 5, i);
                x = p == -1 ? 0 : 1;
                val += (x << 2);

                p = bitmap.getPixel((j << 3) + 6, i);
                x = p == -1 ? 0 : 1;
                val += (x << 1);


                p = bitmap.getPixel((j << 3) + 7, i);
                x = p == -1 ? 0 : 1;
                val += (x);

                command[++pos] = (byte) val;

            }
        }
        service.write(command);

    }


    private static void renderTextLine(BluetoothPrinterService service, String stringA, float fontClick, boolean Bold, boolean Italic, int Alignment, int Font) {


        String title = "Baby Printer xin chào!";
        float fc = fontClick;

        if (stringA.length() > 0) {
            title = stringA;
        }

        Paint paint = new Paint();
        paint.setTextSize(fc);
        paint.setTextScaleX(1.f);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Typeface tf;
        if (Font == 0) {
            tf = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        } else {
            tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        if (Bold) {
            if (Italic) {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
            } else {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD));
            }
        } else if (Italic) {
            paint.setTypeface(Typeface.create(tf, Typeface.ITALIC));
        } else {
            paint.setTypeface(Typeface.create(tf, Typeface.NORMAL));
        }

        if (Alignment == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (Alignment == 1) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (Alignment == 2) {
            paint.setTextAlign(Paint.Align.RIGHT);
        }

        float textHeight = -paint.ascent();
        Bitmap bitmap = Bitmap.createBitmap((int) (paint.measureText(title) + 0.5f), (int) (textHeight + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(title, 0, textHeight, paint);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (MAX_WIDTH < bitmap.getWidth()) {
            width = MAX_WIDTH;
        }

        // GS v 0 raster bit image header
        byte[] command = new byte[width / 8 * height + 8];
        command[0] = (byte) 0x1d;
        command[1] = (byte) 0x76;
        command[2] = (byte) 0x30;
        command[3] = (byte) 0;
        command[4] = (byte) (width / 8);
        command[5] = (byte) 0;
        command[6] = (byte) (height % 256);
        command[7] = (byte) (height / 256);

        int pos = 7;

        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width / 8; ++j) {
                int val = 0;

                int p = bitmap.getPixel((j << 3), i);
                int x = p == -1 ? 0 : 1;
                val += (x << 7);

                p = bitmap.getPixel((j << 3) + 1, i);
                x = p == -1 ? 0 : 1;
                val += (x << 6);

                p = bitmap.getPixel((j << 3) + 2, i);
                x = p == -1 ? 0 : 1;
                val += (x << 5);

                p = bitmap.getPixel((j << 3) + 3, i);
                x = p == -1 ? 0 : 1;
                val += (x << 4);

                p = bitmap.getPixel((j << 3) + 4, i);
                x = p == -1 ? 0 : 1;
                val += (x << 3);

                p = bitmap.getPixel((j << 3) + 5, i);
                x = p == -1 ? 0 : 1;
                val += (x << 2);

                p = bitmap.getPixel((j << 3) + 6, i);
                x = p == -1 ? 0 : 1;
                val += (x << 1);


                p = bitmap.getPixel((j << 3) + 7, i);
                x = p == -1 ? 0 : 1;
                val += (x);

                command[++pos] = (byte) val;

            }
        }
        service.write(command);


    }

    private static void renderMultiLineEach(BluetoothPrinterService service, String stringA, float fontClick, boolean Bold, boolean Italic, int Font) {



        String title = "Baby Printer xin chào!";
        float fc = fontClick;

        if (stringA.length() > 0) {
            title = stringA;
        }

        String[] words = title.split("");

        Paint paint = new Paint();
        paint.setTextSize(fc);
        paint.setTextScaleX(1.f);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Typeface tf;
        if (Font == 0) {
            tf = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        } else {
            tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        if (Bold) {
            if (Italic) {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
            } else {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD));
            }
        } else if (Italic) {
            paint.setTypeface(Typeface.create(tf, Typeface.ITALIC));
        } else {
            paint.setTypeface(Typeface.create(tf, Typeface.NORMAL));
        }

        Paint pst = new Paint();
        pst.setTextSize(15);

        float textHeight = -paint.ascent();
        float pstascent = -pst.ascent();
        for (int i = 0; i < words.length; i++) {
            int MAX;
            MAX = 360;
            if (MAX > (int) (paint.measureText(words[i]) + 5.0f)) {
                MAX = (int) (paint.measureText(words[i]) + 5.0f);
            }

            Bitmap bitmap = Bitmap.createBitmap(MAX, (int) (textHeight + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawText(words[i], 0, textHeight+0.5f, paint);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (MAX_WIDTH < bitmap.getWidth()) {
                width = MAX_WIDTH;
            }

            // GS v 0 raster bit image header
            byte[] command = new byte[width / 8 * height + 8];
            command[0] = (byte) 0x1d;
            command[1] = (byte) 0x76;
            command[2] = (byte) 0x30;
            command[3] = (byte) 0;
            command[4] = (byte) (width / 8);
            command[5] = (byte) 0;
            command[6] = (byte) (height % 256);
            command[7] = (byte) (height / 256);

            int pos = 7;

            for (int l = 0; l < height; ++l) {
                for (int j = 0; j < width / 8; ++j) {
                    int val = 0;

                    int p = bitmap.getPixel((j << 3), l);
                    int x = p == -1 ? 0 : 1;
                    val += (x << 7);

                    p = bitmap.getPixel((j << 3) + 1, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 6);

                    p = bitmap.getPixel((j << 3) + 2, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 5);

                    p = bitmap.getPixel((j << 3) + 3, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 4);

                    p = bitmap.getPixel((j << 3) + 4, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 3);

                    p = bitmap.getPixel((j << 3) + 5, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 2);

                    p = bitmap.getPixel((j << 3) + 6, l);
                    x = p == -1 ? 0 : 1;
                    val += (x << 1);


                    p = bitmap.getPixel((j << 3) + 7, l);
                    x = p == -1 ? 0 : 1;
                    val += (x);

                    command[++pos] = (byte) val;

                }
            }
            service.write(command);
        }
    }


    private static void renderMultiLineAll(BluetoothPrinterService service, String stringA, float fontClick, boolean Bold, boolean Italic, int Alignment, int Font) {

        String title = "Baby Printer xin chào!";
        float fc = fontClick;

        if (stringA.length() > 0) {
            title = stringA;
        }

        String[] words = title.split("");
        String sword = words[0];
        for (int m = 0; m < words.length; m++) {
            if (sword.length() < words[m].length()) {
                sword = words[m];
            }
        }

        Paint paint = new Paint();
        paint.setTextSize(fc);
        paint.setTextScaleX(1.f);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Typeface tf;
        if (Font == 0) {
            tf = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        } else {
            tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        if (Bold) {
            if (Italic) {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
            } else {
                paint.setTypeface(Typeface.create(tf, Typeface.BOLD));
            }
        } else if (Italic) {
            paint.setTypeface(Typeface.create(tf, Typeface.ITALIC));
        } else {
            paint.setTypeface(Typeface.create(tf, Typeface.NORMAL));
        }

        if (Alignment == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (Alignment == 1) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (Alignment == 2) {
            paint.setTextAlign(Paint.Align.RIGHT);
        }

        Paint pst = new Paint();
        pst.setTextSize(15);

        float textheight = -paint.ascent();
        float pstascent = -pst.ascent();


        int MAX = 360;
        if (MAX > (int) (paint.measureText(sword) + 5.0f)) {
            MAX = (int) (paint.measureText(sword) + 5.0f);
        }

        Bitmap bitmap = Bitmap.createBitmap(MAX, (int) ((textheight + paint.descent()) * words.length + (pstascent + pst.descent()) * words.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float ss = textheight + 0.5f;
        for (int i = 0; i < words.length; i++) {
            canvas.drawText(words[i], 0, ss, paint);
            ss += pstascent + 0.5f;
            if (i != words.length - 1) {
                canvas.drawText(" ", 0, ss, pst);
                ss += textheight + 0.5f;
            }
        }


        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (MAX_WIDTH < bitmap.getWidth()) {
            width = MAX_WIDTH;
        }

        // GS v 0 raster bit image header
        byte[] command = new byte[width / 8 * height + 8];
        command[0] = (byte) 0x1d;
        command[1] = (byte) 0x76;
        command[2] = (byte) 0x30;
        command[3] = (byte) 0;
        command[4] = (byte) (width / 8);
        command[5] = (byte) 0;
        command[6] = (byte) (height % 256);
        command[7] = (byte) (height / 256);

        int pos = 7;

        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width / 8; ++j) {
                int val = 0;

                int p = bitmap.getPixel((j << 3), i);
                int x = p == -1 ? 0 : 1;
                val += (x << 7);

                p = bitmap.getPixel((j << 3) + 1, i);
                x = p == -1 ? 0 : 1;
                val += (x << 6);

                p = bitmap.getPixel((j << 3) + 2, i);
                x = p == -1 ? 0 : 1;
                val += (x << 5);

                p = bitmap.getPixel((j << 3) + 3, i);
                x = p == -1 ? 0 : 1;
                val += (x << 4);

                p = bitmap.getPixel((j << 3) + 4, i);
                x = p == -1 ? 0 : 1;
                val += (x << 3);

                p = bitmap.getPixel((j << 3) + 5, i);
                x = p == -1 ? 0 : 1;
                val += (x << 2);

                p = bitmap.getPixel((j << 3) + 6, i);
                x = p == -1 ? 0 : 1;
                val += (x << 1);


                p = bitmap.getPixel((j << 3) + 7, i);
                x = p == -1 ? 0 : 1;
                val += (x);

                command[++pos] = (byte) val;

            }
        }
        service.write(command);

    }

    private static void selectMode(BluetoothPrinterService service, int mode) {

        final byte[] commandA;

        switch (mode) {
            case 1:
                commandA = new byte[]{};
                break;
            case 2:
                commandA = new byte[]{};
                break;
            case 0:
                commandA = new byte[]{};
                break;
            default:
                return;
        }

        // mode 0 is always resent; other modes only when they change
        if (mode == 0 || mode != currentMode) {
            service.write(commandA);

            service.write(modeCommands[mode]);

            currentMode = mode;
        }
    }

    public static void resetPrinter(BluetoothPrinterService service) {
        selectMode(service, 0);
        selectMode(service, 1);
        service.write(new byte[]{});
    }

    public static void printVNText(BluetoothPrinterService service, String aString, String _fontString) {
        int currentPos = 0;
        byte mode = 0;
        byte fStatus[] = {};


        if (_fontString.contains("") || _fontString.contains("")) {
            mode += 0x08;
        }
        if (_fontString.contains("") || _fontString.contains("")) {
            mode += 0x80;
        }
        if (_fontString.contains("") || _fontString.contains("")) {
            mode += 0x10;
        }
        if (_fontString.contains("") || _fontString.contains("")) {
            mode += 0x20;
        }
        fStatus[2] = mode;
        service.write(fStatus);

        for (int i = 0; i < aString.length(); i++) {
            String subString = aString.substring(i, i + 1);
            ArrayList<Byte> byteArray = (ArrayList) charMap.get(subString);
            if (byteArray != null) {
                // flush the plain text collected before this mapped character
                if (currentPos < i) {
                    try {
                        service.write(aString.substring(currentPos, i).getBytes("windows-1258"));
                    } catch (Exception e) {
                    }
                }
                if (((Byte) byteArray.get(0)).byteValue() > 0) {
                    selectMode(service, ((Byte) byteArray.get(0)).byteValue());
                }
                service.write(new byte[]{});
                currentPos = i + 1;
            }
        }
        if (currentPos < aString.length()) {
            try {
                service.write(aString.substring(currentPos, aString.length()).getBytes("windows-1258"));
            } catch (Exception e2) {
            }
        }
        fStatus[2] = 0;
        service.write(fStatus);
    }

    private int getMargin() {
        return MARGIN;
    }

    public static void lineFeeds(BluetoothPrinterService service) {
        service.write("\n".getBytes());
    }

    static {

        charMap = new Hashtable();
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 32})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 33})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 34})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 35})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 36})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 37})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 38})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 39})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 40})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 41})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 42})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 43})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 44})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 45})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 46})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 47})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 48})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 49})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 50})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 51})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 52})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 53})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 54})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 55})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 56})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 57})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 58})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 59})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 60})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 61})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 62})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 63})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 64})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 65})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 66})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 67})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 68})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 69})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 70})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 71})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 72})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 73})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 74})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 75})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 76})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 77})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 78})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 79})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 80})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 81})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 82})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 83})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 84})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 85})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 86})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 87})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 88})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 89})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 90})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 91})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 92})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 93})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 94})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 95})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 96})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 97})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 98})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 99})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 100})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 101})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 102})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 103})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 104})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 105})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 106})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 107})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 108})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 109})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 110})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 111})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 112})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 113})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 114})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 115})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 116})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 117})));

        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 118})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 119})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 120})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 121})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 122})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 123})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 124})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 125})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 126})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 118})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 119})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 120})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 121})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 122})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 123})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 124})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 125})));
        charMap.put("", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 126})));
    }
}
