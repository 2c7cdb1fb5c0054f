/*
 * Turns text into output for an ESC/POS-style receipt printer, with every byte going out through
 * BluetoothPrinterService.write. The print and render methods draw text with Android Paint onto a
 * white bitmap and send it as a GS v 0 raster image, either one image per call or one per line.
 * printVNText instead sends text as windows-1258 bytes and prints each letter found in charMap as
 * a user-defined character. Those 12x24 glyphs are drawn into modeCommands by the static
 * initializer and downloaded by selectMode, which records the last set sent in the static
 * currentMode. printVNText never downloads the mode-0 set itself, so resetPrinter has to run
 * before it.
 */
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

/**
 * Every printing path works from locals and static state, so currentMode and the downloaded glyph
 * tables are shared by all instances of this class.
 */
public class BabyPrinter {

    private float density = 0f;
    private byte[] buffer;
    private Paint paint;
    private Bitmap bitmap;
    private Canvas canvas;
    private int printWidth;

    /**
     * Read only through getMargin.
     */
    private static final int MARGIN = 20;
    /**
     * Opaque white exactly as getPixel returns it; a pixel prints as blank only if it equals this
     * value, so anti-aliased grey edges print as black dots.
     */
    private static final int WHITE = 0xffffffff;
    private static final int BLACK = 0xff000000;
    /**
     * Caps a raster row at 400 dots, which is 50 bytes, so the byte count always fits in xL and
     * the raster headers can send xH as 0.
     */
    private static final int MAX_WIDTH = 400;
    /**
     * Mode of the user-defined glyph set last downloaded by selectMode; static, so it is shared
     * across instances and keeps its value between calls.
     */
    private static int currentMode = 0;

    private Context context;


    /**
     * Download payloads for ESC &, one 37-byte record per character: a width byte (12) plus 12
     * columns of 3 bytes. Set 0 covers codes 32..117, which is 86 records; sets 1 and 2 each cover
     * 118..126, which is 9 records. Java zero-fills the arrays, and the static initializer relies
     * on that when it ORs in the pixel bits.
     */
    private static final byte[][] modeCommands = {new byte[86 * 37], new byte[9 * 37], new byte[9 * 37]};

    /**
     * Maps a one-character string to a two-Byte list [set, code]: the set is an index into
     * modeCommands, and the code is the byte printed while the user-defined set is active.
     */
    private static final Hashtable charMap;


    /**
     * Passes a zero-length array to the service, so any effect depends on how
     * BluetoothPrinterService.write handles empty input.
     */
    private static void sendNoop(BluetoothPrinterService service) {
        service.write(new byte[]{});
    }

    /**
     * Instance counterpart of lineFeeds, but it sends the ESC d command rather than a bare newline
     * byte.
     */
    public void lineFeed(BluetoothPrinterService service) {
        // ESC d 1: print and feed one line
        service.write(new byte[]{0x1b, 0x64, 1});
    }

    /**
     * Renders one line of text as a single bitmap sized to the text and sends it as one GS v 0
     * raster image. Font picks monospace (0) or sans serif (anything else), and Alignment picks
     * left (0), centre (1) or right (2). Text wider than 400 dots is cut at the right edge.
     */
    public void printTextLine(BluetoothPrinterService service, String text, float fontSize, boolean Bold, boolean Italic, int Alignment, int Font) {


        // An empty text prints this greeting instead; a null text throws at length().
        String title = "Baby Printer xin chào!";

        if (text.length() > 0) {
            title = text;
        }

        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setTextScaleX(1.f);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        // STROKE makes the text draw as glyph outlines rather than filled shapes.
        paint.setStyle(Paint.Style.STROKE);
        Typeface tf;
        if (Font == 0) {
            tf = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        } else {
            tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        // The four Bold/Italic combinations map to the matching Typeface style derived from the
        // base face tf.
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

        // Values other than 0, 1 and 2 keep Paint's default left alignment, and the drawText call
        // below then anchors at x = 0, so the two stay consistent.
        if (Alignment == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (Alignment == 1) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (Alignment == 2) {
            paint.setTextAlign(Paint.Align.RIGHT);
        }

        // ascent() is negative, so textHeight is the distance from the baseline up to the top. The
        // bitmap height is ascent plus descent, rounded to the nearest pixel, so the glyphs fit
        // with no extra padding.
        float textHeight = -paint.ascent();
        Bitmap bitmap = Bitmap.createBitmap((int) (paint.measureText(title) + 0.5f), (int) (textHeight + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // With CENTER or RIGHT alignment, Paint treats x as the midpoint or the right end, so the
        // anchor is half the width or the full width to match.
        canvas.drawText(title, Alignment == 1 ? bitmap.getWidth() / 2f : Alignment == 2 ? bitmap.getWidth() : 0, textHeight, paint);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Only the raster width is clamped, not the bitmap, so columns past 400 are never read and
        // that part of the text is dropped.
        if (MAX_WIDTH < bitmap.getWidth()) {
            width = MAX_WIDTH;
        }

        // GS v 0 raster bit image header
        byte[] command = new byte[width / 8 * height + 8];
        // Header is GS v 0, then m = 0, then xL/xH as bytes per row and yL/yH as the row count.
        // Because width/8 truncates, up to 7 right-hand pixels are lost; a 205-pixel bitmap sends
        // 25 bytes, which is 200 dots.
        command[0] = (byte) 0x1d;
        command[1] = (byte) 0x76;
        command[2] = (byte) 0x30;
        command[3] = (byte) 0;
        command[4] = (byte) (width / 8);
        command[5] = (byte) 0;
        // Height is split little-endian: 300 rows give yL = 44 and yH = 1.
        command[6] = (byte) (height % 256);
        command[7] = (byte) (height / 256);

        // Starts at 7 because of the pre-increment below, so the first data byte lands at index 8,
        // just after the header, and the last at index width/8*height+7.
        int pos = 7;

        // Rows go top to bottom. Each byte packs 8 neighbouring pixels with the leftmost in bit 7,
        // and any non-white pixel becomes a 1 (a printed dot). For example, black, white, white,
        // black followed by four whites gives 0b10010000 = 0x90.
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width / 8; ++j) {
                int val = 0;

                int p = bitmap.getPixel((j << 3), i);
                int x = p == WHITE ? 0 : 1;
                val += (x << 7);

                p = bitmap.getPixel((j << 3) + 1, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 6);

                p = bitmap.getPixel((j << 3) + 2, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 5);

                p = bitmap.getPixel((j << 3) + 3, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 4);

                p = bitmap.getPixel((j << 3) + 4, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 3);

                p = bitmap.getPixel((j << 3) + 5, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 2);

                p = bitmap.getPixel((j << 3) + 6, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 1);


                p = bitmap.getPixel((j << 3) + 7, i);
                x = p == WHITE ? 0 : 1;
                val += (x);

                command[++pos] = (byte) val;

            }
        }
        // The whole image goes out in one write, header and data together.
        service.write(command);


    }

    /**
     * Splits the text on newlines and sends each line as its own raster image, sized to that line.
     * Lines are always drawn from x = 0, and the Alignment argument plays no part here. Each image
     * is as tall as one text line, so no extra gap is added between images.
     */
    public void printMultiLineone(BluetoothPrinterService service, String text, float fontSize, boolean Bold, boolean Italic, int Alignment, int Font) {

        // An empty text becomes this greeting, and a null text throws at length().
        String title = "Baby Printer xin chào!";

        if (text.length() > 0) {
            title = text;
        }

        // String.split drops trailing empty strings, so "abc\n" yields only "abc". Text made only
        // of newlines yields an empty array, and then nothing is sent.
        String[] lines = title.split("\n");

        Paint paint = new Paint();
        paint.setTextSize(fontSize);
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

        Paint gapPaint = new Paint();
        gapPaint.setTextSize(15);

        float textHeight = -paint.ascent();
        float gapAscent = -gapPaint.ascent();
        for (int i = 0; i < lines.length; i++) {
            // The bitmap width is the line's measured width plus 5, capped at 360. A line
            // measuring 100 gives 105, so 13 bytes per row carrying 104 dots. An empty inner line
            // gives 5, so the raster has 0 bytes per row and the command is just the 8-byte
            // header.
            int MAX;
            MAX = 360;
            if (MAX > (int) (paint.measureText(lines[i]) + 5.0f)) {
                MAX = (int) (paint.measureText(lines[i]) + 5.0f);
            }

            // Height matches printTextLine's single-line height, but the baseline is drawn 0.5
            // lower.
            Bitmap bitmap = Bitmap.createBitmap(MAX, (int) (textHeight + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawText(lines[i], 0, textHeight+0.5f, paint);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // MAX is at most 360, so this 400 clamp is never reached in this method.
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

            // Same MSB-first packing as printTextLine, with l as the row index because i already
            // counts lines.
            for (int l = 0; l < height; ++l) {
                for (int j = 0; j < width / 8; ++j) {
                    int val = 0;

                    int p = bitmap.getPixel((j << 3), l);
                    int x = p == WHITE ? 0 : 1;
                    val += (x << 7);

                    p = bitmap.getPixel((j << 3) + 1, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 6);

                    p = bitmap.getPixel((j << 3) + 2, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 5);

                    p = bitmap.getPixel((j << 3) + 3, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 4);

                    p = bitmap.getPixel((j << 3) + 4, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 3);

                    p = bitmap.getPixel((j << 3) + 5, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 2);

                    p = bitmap.getPixel((j << 3) + 6, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 1);


                    p = bitmap.getPixel((j << 3) + 7, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x);

                    command[++pos] = (byte) val;

                }
            }
            // One write per line, in line order, so the printer stacks the images top to bottom.
            service.write(command);
        }
    }

    /**
     * Draws all lines into one bitmap and sends it as a single raster image. Each line is followed
     * by a spacer band taken from a 15-size Paint, and lines are aligned by Alignment within a
     * width set by the longest line.
     */
    public void printMultiLineall(BluetoothPrinterService service, String text, float fontSize, boolean Bold, boolean Italic, int Alignment, int Font) {

        String title = "Baby Printer xin chào!";

        if (text.length() > 0) {
            title = text;
        }

        String[] lines = title.split("\n");
        // The longest line is chosen by character count, not by rendered width. Text made only of
        // newlines splits into an empty array, and lines[0] then throws
        // ArrayIndexOutOfBoundsException.
        String longestLine = lines[0];
        for (int m = 0; m < lines.length; m++) {
            if (longestLine.length() < lines[m].length()) {
                longestLine = lines[m];
            }
        }

        Paint paint = new Paint();
        paint.setTextSize(fontSize);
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

        // gapPaint only sizes the spacing between lines. Its ascent and descent set the gap
        // height, and the space it draws leaves no ink.
        Paint gapPaint = new Paint();
        gapPaint.setTextSize(15);

        float textheight = -paint.ascent();
        float gapAscent = -gapPaint.ascent();


        // As in the per-line methods: the measured width of the chosen line plus 5, capped at 360.
        int MAX = 360;
        if (MAX > (int) (paint.measureText(longestLine) + 5.0f)) {
            MAX = (int) (paint.measureText(longestLine) + 5.0f);
        }

        // Every line, the last included, reserves one text height (ascent plus descent) and one
        // gap height, so the bitmap ends with a blank gap band. With 3 lines, a text height of 30
        // and a gap height of 18, it is 144 rows.
        Bitmap bitmap = Bitmap.createBitmap(MAX, (int) ((textheight + paint.descent()) * lines.length + (gapAscent + gapPaint.descent()) * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The baseline walks down the bitmap. After each line it moves by the gap ascent plus 0.5,
        // and before the next line by the text ascent plus 0.5. The second baseline therefore sits
        // at 2*textheight + gapAscent + 1.5.
        float baseline = textheight + 0.5f;
        for (int i = 0; i < lines.length; i++) {
            // The anchor uses MAX, which equals the bitmap width, for centre and right alignment.
            canvas.drawText(lines[i], Alignment == 1 ? MAX / 2f : Alignment == 2 ? MAX : 0, baseline, paint);
            baseline += gapAscent + 0.5f;
            if (i != lines.length - 1) {
                canvas.drawText(" ", 0, baseline, gapPaint);
                baseline += textheight + 0.5f;
            }
        }


        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Never triggers here, since MAX is at most 360.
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

        // Same bit packing as printTextLine, over every row of the combined image.
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width / 8; ++j) {
                int val = 0;

                int p = bitmap.getPixel((j << 3), i);
                int x = p == WHITE ? 0 : 1;
                val += (x << 7);

                p = bitmap.getPixel((j << 3) + 1, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 6);

                p = bitmap.getPixel((j << 3) + 2, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 5);

                p = bitmap.getPixel((j << 3) + 3, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 4);

                p = bitmap.getPixel((j << 3) + 4, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 3);

                p = bitmap.getPixel((j << 3) + 5, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 2);

                p = bitmap.getPixel((j << 3) + 6, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 1);


                p = bitmap.getPixel((j << 3) + 7, i);
                x = p == WHITE ? 0 : 1;
                val += (x);

                command[++pos] = (byte) val;

            }
        }
        // The whole block of lines goes out as one write.
        service.write(command);

    }


    /**
     * Static variant that follows the same steps as printTextLine: one bitmap sized to the text,
     * aligned by Alignment, sent as one GS v 0 image.
     */
    private static void renderTextLine(BluetoothPrinterService service, String text, float fontSize, boolean Bold, boolean Italic, int Alignment, int Font) {


        // An empty text is swapped for this greeting; a null text throws at length().
        String title = "Baby Printer xin chào!";

        if (text.length() > 0) {
            title = text;
        }

        Paint paint = new Paint();
        paint.setTextSize(fontSize);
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

        // Height is ascent plus descent rounded, and width is the measured text width rounded.
        float textHeight = -paint.ascent();
        Bitmap bitmap = Bitmap.createBitmap((int) (paint.measureText(title) + 0.5f), (int) (textHeight + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(title, Alignment == 1 ? bitmap.getWidth() / 2f : Alignment == 2 ? bitmap.getWidth() : 0, textHeight, paint);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Columns past 400 dots are not sent.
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

        // Pre-incremented, so data starts at index 8.
        int pos = 7;

        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width / 8; ++j) {
                int val = 0;

                // Leftmost pixel of each 8-pixel group goes in bit 7.
                int p = bitmap.getPixel((j << 3), i);
                int x = p == WHITE ? 0 : 1;
                val += (x << 7);

                p = bitmap.getPixel((j << 3) + 1, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 6);

                p = bitmap.getPixel((j << 3) + 2, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 5);

                p = bitmap.getPixel((j << 3) + 3, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 4);

                p = bitmap.getPixel((j << 3) + 4, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 3);

                p = bitmap.getPixel((j << 3) + 5, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 2);

                p = bitmap.getPixel((j << 3) + 6, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 1);


                p = bitmap.getPixel((j << 3) + 7, i);
                x = p == WHITE ? 0 : 1;
                val += (x);

                command[++pos] = (byte) val;

            }
        }
        // One write carries the full raster command.
        service.write(command);


    }

    /**
     * Static variant of printMultiLineone with no Alignment parameter: one raster image per line,
     * each drawn from x = 0 with Paint's default left alignment.
     */
    private static void renderMultiLineEach(BluetoothPrinterService service, String text, float fontSize, boolean Bold, boolean Italic, int Font) {



        String title = "Baby Printer xin chào!";

        if (text.length() > 0) {
            title = text;
        }

        // Trailing empty lines are dropped by split, and all-newline text yields no lines, so
        // nothing is written.
        String[] lines = title.split("\n");

        Paint paint = new Paint();
        paint.setTextSize(fontSize);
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

        Paint gapPaint = new Paint();
        gapPaint.setTextSize(15);

        float textHeight = -paint.ascent();
        float gapAscent = -gapPaint.ascent();
        for (int i = 0; i < lines.length; i++) {
            int MAX;
            MAX = 360;
            // The per-line width is the measured width plus 5, capped at 360, so the 400 clamp
            // below never applies.
            if (MAX > (int) (paint.measureText(lines[i]) + 5.0f)) {
                MAX = (int) (paint.measureText(lines[i]) + 5.0f);
            }

            Bitmap bitmap = Bitmap.createBitmap(MAX, (int) (textHeight + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // The baseline sits 0.5 below the ascent, inside a bitmap of ascent plus descent
            // rounded.
            canvas.drawText(lines[i], 0, textHeight+0.5f, paint);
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

            // l walks the rows because i already indexes the lines.
            for (int l = 0; l < height; ++l) {
                for (int j = 0; j < width / 8; ++j) {
                    int val = 0;

                    int p = bitmap.getPixel((j << 3), l);
                    int x = p == WHITE ? 0 : 1;
                    val += (x << 7);

                    p = bitmap.getPixel((j << 3) + 1, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 6);

                    p = bitmap.getPixel((j << 3) + 2, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 5);

                    p = bitmap.getPixel((j << 3) + 3, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 4);

                    p = bitmap.getPixel((j << 3) + 4, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 3);

                    p = bitmap.getPixel((j << 3) + 5, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 2);

                    p = bitmap.getPixel((j << 3) + 6, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x << 1);


                    p = bitmap.getPixel((j << 3) + 7, l);
                    x = p == WHITE ? 0 : 1;
                    val += (x);

                    command[++pos] = (byte) val;

                }
            }
            // Each line is its own write, in order.
            service.write(command);
        }
    }


    /**
     * Static variant of printMultiLineall: the same single combined bitmap with a gap band after
     * every line, aligned by Alignment and sent as one raster command.
     */
    private static void renderMultiLineAll(BluetoothPrinterService service, String text, float fontSize, boolean Bold, boolean Italic, int Alignment, int Font) {

        String title = "Baby Printer xin chào!";

        if (text.length() > 0) {
            title = text;
        }

        String[] lines = title.split("\n");
        // The line with the most characters sets the width. Text made only of newlines gives an
        // empty array, and this index then throws.
        String longestLine = lines[0];
        for (int m = 0; m < lines.length; m++) {
            if (longestLine.length() < lines[m].length()) {
                longestLine = lines[m];
            }
        }

        Paint paint = new Paint();
        paint.setTextSize(fontSize);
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

        Paint gapPaint = new Paint();
        gapPaint.setTextSize(15);

        float textheight = -paint.ascent();
        float gapAscent = -gapPaint.ascent();


        int MAX = 360;
        if (MAX > (int) (paint.measureText(longestLine) + 5.0f)) {
            MAX = (int) (paint.measureText(longestLine) + 5.0f);
        }

        // Each of the lines.length rows of text reserves a text height plus a gap height,
        // including after the last line.
        Bitmap bitmap = Bitmap.createBitmap(MAX, (int) ((textheight + paint.descent()) * lines.length + (gapAscent + gapPaint.descent()) * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The baseline advances by the gap ascent plus 0.5, then by the text ascent plus 0.5
        // before the next line.
        float baseline = textheight + 0.5f;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], Alignment == 1 ? MAX / 2f : Alignment == 2 ? MAX : 0, baseline, paint);
            baseline += gapAscent + 0.5f;
            if (i != lines.length - 1) {
                canvas.drawText(" ", 0, baseline, gapPaint);
                baseline += textheight + 0.5f;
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

        // Bits are packed MSB-first with any non-white pixel as a dot, as in the other raster
        // methods.
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width / 8; ++j) {
                int val = 0;

                int p = bitmap.getPixel((j << 3), i);
                int x = p == WHITE ? 0 : 1;
                val += (x << 7);

                p = bitmap.getPixel((j << 3) + 1, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 6);

                p = bitmap.getPixel((j << 3) + 2, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 5);

                p = bitmap.getPixel((j << 3) + 3, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 4);

                p = bitmap.getPixel((j << 3) + 4, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 3);

                p = bitmap.getPixel((j << 3) + 5, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 2);

                p = bitmap.getPixel((j << 3) + 6, i);
                x = p == WHITE ? 0 : 1;
                val += (x << 1);


                p = bitmap.getPixel((j << 3) + 7, i);
                x = p == WHITE ? 0 : 1;
                val += (x);

                command[++pos] = (byte) val;

            }
        }
        // The complete multi-line image is sent in a single write.
        service.write(command);

    }

    /**
     * Downloads one user-defined glyph set: first an ESC & header (3 bytes tall, a code range),
     * then the matching 37-byte records from modeCommands. Sets 1 and 2 both define codes
     * 118..126, so switching between them replaces those glyphs. Set 0 defines 32..117 and is left
     * untouched by the other two.
     */
    private static void selectMode(BluetoothPrinterService service, int mode) {

        final byte[] command;

        // 1 and 2 send the same header and differ only in the payload from modeCommands. 0 covers
        // 32..117. Any other mode returns without writing and leaves currentMode unchanged.
        switch (mode) {
            case 1:
                command = new byte[]{0x1b, 0x26, 3, 118, 126};
                break;
            case 2:
                command = new byte[]{0x1b, 0x26, 3, 118, 126};
                break;
            case 0:
                command = new byte[]{0x1b, 0x26, 3, 32, 117};
                break;
            default:
                return;
        }

        // mode 0 is always resent; other modes only when they change
        if (mode == 0 || mode != currentMode) {
            service.write(command);

            // The header alone does not define anything; the glyph records must follow it
            // directly, 3182 bytes for set 0 or 333 for sets 1 and 2.
            service.write(modeCommands[mode]);

            // Updated only after both writes have been issued.
            currentMode = mode;
        }
    }

    /**
     * Loads both code ranges before printVNText is used. Set 0 provides codes 32..117, and set 1
     * provides 118..126, leaving currentMode at 1. Because printVNText never requests set 0
     * itself, this is the only place in this class where those glyphs are loaded.
     */
    public static void resetPrinter(BluetoothPrinterService service) {
        selectMode(service, 0);
        selectMode(service, 1);
        // ESC t 52: code table WPC1258
        service.write(new byte[]{0x1b, 0x74, 52});
    }

    /**
     * Prints text with the printer's built-in font. style is scanned for B (bold), U (underline),
     * H (double height) and W (double width), in either case, and other letters are ignored. Runs
     * of unmapped characters go out as windows-1258 bytes, and each charMap letter is printed as
     * its user-defined code. The ESC ! print mode is set at the start and cleared to 0 at the end.
     */
    public static void printVNText(BluetoothPrinterService service, String text, String style) {
        int currentPos = 0;
        // ESC ! bits: 0x08 emphasized, 0x10 double height, 0x20 double width, 0x80 underline.
        // Style "bw" gives 0x28. The compound += narrows back to byte, so adding 0x80 still yields
        // the bit pattern 0x80.
        byte mode = 0;
        byte fStatus[] = {0x1b, 0x21, 0};


        if (style.contains("B") || style.contains("b")) {
            mode += 0x08;
        }
        if (style.contains("U") || style.contains("u")) {
            mode += 0x80;
        }
        if (style.contains("H") || style.contains("h")) {
            mode += 0x10;
        }
        if (style.contains("W") || style.contains("w")) {
            mode += 0x20;
        }
        fStatus[2] = mode;
        service.write(fStatus);

        // Walks one UTF-16 unit at a time, which matches the charMap keys because each is a single
        // unit. currentPos marks the start of the run not yet sent.
        for (int i = 0; i < text.length(); i++) {
            String subString = text.substring(i, i + 1);
            // A character missing from charMap stays in the pending run and is later encoded as
            // windows-1258.
            ArrayList<Byte> entry = (ArrayList) charMap.get(subString);
            if (entry != null) {
                // flush the plain text collected before this mapped character
                if (currentPos < i) {
                    // If the charset is not available, the exception is swallowed and that run of
                    // text is simply not sent.
                    try {
                        service.write(text.substring(currentPos, i).getBytes("windows-1258"));
                    } catch (Exception e) {
                    }
                }
                // Set 0 glyphs are expected to be resident already (see resetPrinter), so only
                // sets 1 and 2 trigger selectMode, which skips the download when the set is
                // already current.
                if (entry.get(0) > 0) {
                    selectMode(service, entry.get(0));
                }
                // ESC % 1, code, ESC % 0
                service.write(new byte[]{0x1b, 0x25, 1, entry.get(1), 0x1b, 0x25, 0});
                // For "Cả", 'C' stays pending until 'ả' (set 0, code 32) is found. Then "C" is
                // flushed, 1b 25 01 20 1b 25 00 is sent, and currentPos becomes 2, equal to the
                // length, so nothing is left to flush.
                currentPos = i + 1;
            }
        }
        // Sends whatever plain text follows the last mapped character, or the whole text if none
        // was mapped.
        if (currentPos < text.length()) {
            try {
                service.write(text.substring(currentPos, text.length()).getBytes("windows-1258"));
            } catch (Exception e2) {
            }
        }
        // Resets the print mode so later output is unaffected by style.
        fStatus[2] = 0;
        service.write(fStatus);
    }

    private int getMargin() {
        return MARGIN;
    }

    /**
     * Sends a single newline byte, where lineFeed sends ESC d 1 instead.
     */
    public static void lineFeeds(BluetoothPrinterService service) {
        service.write("\n".getBytes());
    }

    static {

        // charMap must be filled before the glyph loop at the end of this block. modeCommands is
        // declared earlier in the class, so its zeroed arrays already exist when this block runs.
        charMap = new Hashtable();
        // Set 0 assigns codes 32 through 117 in table order, one code per letter, starting with
        // the lowercase letters and continuing into the uppercase ones.
        charMap.put("ả", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 32})));
        charMap.put("ã", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 33})));
        charMap.put("ạ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 34})));
        charMap.put("ằ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 35})));
        charMap.put("ắ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 36})));
        charMap.put("ẳ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 37})));
        charMap.put("ẵ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 38})));
        charMap.put("ặ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 39})));
        charMap.put("ầ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 40})));
        charMap.put("ấ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 41})));
        charMap.put("ẩ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 42})));
        charMap.put("ẫ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 43})));
        charMap.put("ậ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 44})));
        charMap.put("ẻ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 45})));
        charMap.put("ẽ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 46})));
        charMap.put("ẹ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 47})));
        charMap.put("ề", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 48})));
        charMap.put("ế", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 49})));
        charMap.put("ể", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 50})));
        charMap.put("ễ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 51})));
        charMap.put("ệ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 52})));
        charMap.put("ì", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 53})));
        charMap.put("ỉ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 54})));
        charMap.put("ĩ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 55})));
        charMap.put("ị", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 56})));
        charMap.put("ò", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 57})));

        charMap.put("ỏ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 58})));
        charMap.put("õ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 59})));
        charMap.put("ọ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 60})));
        charMap.put("ồ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 61})));
        charMap.put("ố", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 62})));

        charMap.put("ổ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 63})));
        charMap.put("ỗ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 64})));
        charMap.put("ộ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 65})));
        charMap.put("ờ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 66})));
        charMap.put("ớ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 67})));
        charMap.put("ở", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 68})));
        charMap.put("ỡ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 69})));
        charMap.put("ợ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 70})));
        charMap.put("ủ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 71})));

        charMap.put("ũ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 72})));
        charMap.put("ụ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 73})));
        charMap.put("ừ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 74})));
        charMap.put("ứ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 75})));
        charMap.put("ử", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 76})));

        charMap.put("ữ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 77})));
        charMap.put("ự", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 78})));
        charMap.put("ỳ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 79})));
        charMap.put("ý", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 80})));
        charMap.put("ỷ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 81})));
        charMap.put("ỹ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 82})));
        charMap.put("ỵ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 83})));
        charMap.put("Ả", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 84})));
        charMap.put("Ã", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 85})));

        charMap.put("Ạ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 86})));
        charMap.put("Ằ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 87})));
        charMap.put("Ắ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 88})));
        charMap.put("Ẳ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 89})));
        charMap.put("Ẵ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 90})));

        charMap.put("Ặ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 91})));
        charMap.put("Ầ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 92})));
        charMap.put("Ấ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 93})));
        charMap.put("Ẩ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 94})));
        charMap.put("Ẫ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 95})));

        charMap.put("Ậ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 96})));
        charMap.put("Ẻ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 97})));
        charMap.put("Ẽ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 98})));
        charMap.put("Ẹ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 99})));
        charMap.put("Ề", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 100})));
        charMap.put("Ế", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 101})));
        charMap.put("Ể", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 102})));
        charMap.put("Ễ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 103})));
        charMap.put("Ệ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 104})));

        charMap.put("Ì", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 105})));
        charMap.put("Ỉ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 106})));
        charMap.put("Ĩ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 107})));
        charMap.put("Ị", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 108})));
        charMap.put("Ò", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 109})));

        charMap.put("Ỏ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 110})));
        charMap.put("Õ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 111})));
        charMap.put("Ọ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 112})));
        charMap.put("Ồ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 113})));
        charMap.put("Ố", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 114})));

        charMap.put("Ổ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 115})));
        charMap.put("Ỗ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 116})));
        charMap.put("Ộ", new ArrayList(Arrays.asList(new Byte[]{(byte) 0, (byte) 117})));

        // Set 1 takes codes 118..126 for the next nine uppercase letters.
        charMap.put("Ờ", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 118})));
        charMap.put("Ớ", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 119})));
        charMap.put("Ở", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 120})));
        charMap.put("Ỡ", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 121})));
        charMap.put("Ợ", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 122})));
        charMap.put("Ủ", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 123})));
        charMap.put("Ũ", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 124})));
        charMap.put("Ụ", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 125})));
        charMap.put("Ừ", new ArrayList(Arrays.asList(new Byte[]{(byte) 1, (byte) 126})));
        // Set 2 reuses codes 118..126 for the last nine letters. It can only be on the printer in
        // place of set 1, which is why selectMode swaps the two.
        charMap.put("Ứ", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 118})));
        charMap.put("Ử", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 119})));
        charMap.put("Ữ", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 120})));
        charMap.put("Ự", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 121})));
        charMap.put("Ỳ", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 122})));
        charMap.put("Ý", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 123})));
        charMap.put("Ỷ", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 124})));
        charMap.put("Ỹ", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 125})));
        charMap.put("Ỵ", new ArrayList(Arrays.asList(new Byte[]{(byte) 2, (byte) 126})));

        // ESC & definitions, drawn from the letters: x = 12, then 12 columns of 3 bytes, MSB on top
        Paint paint = new Paint();
        // Size 18, centred at x = 6 in a 12x24 cell with the baseline at row 19, leaving 5 rows
        // below the baseline for marks under the letter.
        paint.setTextSize(18);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        Bitmap bitmap = Bitmap.createBitmap(12, 24, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Hashtable order is arbitrary, but every (set, code) pair is distinct, so each key fills
        // its own record and the order does not matter.
        for (Object key : charMap.keySet()) {
            ArrayList<Byte> entry = (ArrayList) charMap.get(key);
            byte[] command = modeCommands[entry.get(0)];
            // The record offset is the code minus the set's first code, times 37. For example, Ộ
            // (set 0, code 117) starts at 85*37 = 3145, and Ỵ (set 2, code 126) at 8*37 = 296.
            int pos = (entry.get(1) - (entry.get(0) == 0 ? 32 : 118)) * 37;
            // The single shared bitmap is cleared before each letter so earlier glyphs do not
            // bleed in.
            canvas.drawColor(Color.WHITE);
            canvas.drawText((String) key, 6, 19, paint);
            command[pos] = 12;
            // i runs down each column first, using i/24 as the column and i%24 as the row, so each
            // column fills 3 consecutive bytes with its top pixel in the MSB. For example, i = 25
            // is column 1, row 1, and sets bit 6 of byte pos+4.
            for (int i = 0; i < 12 * 24; ++i) {
                int x = bitmap.getPixel(i / 24, i % 24) == WHITE ? 0 : 1;
                command[pos + 1 + i / 8] |= x << (7 - i % 8);
            }
        }
    }
}
