/*
 * Checks the exact bytes BabyPrinter sends through BluetoothPrinterService by routing the shadow
 * RFCOMM socket's output into a pipe and reading back what each call wrote. Setup runs before
 * every test and builds a fresh service. received() empties the pipe, so each read sees only bytes
 * written since the last one. images() parses raster output into per-image counts, and concat
 * builds expected text output. Together they let the tests compare feeds, print modes and
 * user-defined glyph tables.
 */
package vn.edu.pelvono.cce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabyPrinterTest {

    /**
     * Read end of a pipe with a 1 << 20 = 1,048,576 byte buffer; everything the service writes
     * waits here until received() drains it.
     */
    private PipedInputStream printer;
    private BluetoothPrinterService service;
    private final BabyPrinter babyPrinter = new BabyPrinter();

    @Before
    public void connect() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB");
        PipedOutputStream out = new PipedOutputStream();
        printer = new PipedInputStream(out, 1 << 20);
        // Uses the same UUID as the service, so the test relies on the socket the service creates
        // for this device writing into out; this must run before the service's constructor.
        shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).setOutputStream(out);
        service = new BluetoothPrinterService(device);
    }

    /**
     * Reads only what is already buffered; write flushes each call, so a call's bytes are present
     * by the time it returns.
     */
    private byte[] received() throws IOException {
        return printer.readNBytes(printer.available());
    }

    /** Splits what the printer received into GS v 0 images: {bytes a row, height, inked bytes, inked bytes in the right quarter}. */
    private List<int[]> images() throws IOException {
        byte[] bytes = received();
        List<int[]> images = new ArrayList<>();
        // Each image is an 8-byte header (GS v 0, mode 0, little-endian width in bytes a row,
        // little-endian height) followed by width × height data bytes. For example, width bytes
        // 48, 0 and height bytes 24, 1 give 48 × 280 = 13440 data bytes, so the next image starts
        // 13448 bytes later.
        for (int pos = 0; pos < bytes.length; ) {
            assertArrayEquals(new byte[]{0x1d, 0x76, 0x30, 0}, Arrays.copyOfRange(bytes, pos, pos + 4));
            int width = (bytes[pos + 4] & 0xff) + (bytes[pos + 5] & 0xff) * 256;
            int height = (bytes[pos + 6] & 0xff) + (bytes[pos + 7] & 0xff) * 256;
            int[] image = {width, height, 0, 0};
            for (int i = 0; i < width * height; i++) {
                if (bytes[pos + 8 + i] != 0) {
                    image[2]++;
                    // Integer division sets the quarter's start: for width 48 it counts columns 36
                    // to 47, and for width 5 (15 / 4 = 3) columns 3 and 4.
                    image[3] += i % width >= width * 3 / 4 ? 1 : 0;
                }
            }
            images.add(image);
            pos += 8 + width * height;
            assertTrue("image runs past the end", pos <= bytes.length);
        }
        return images;
    }

    /**
     * Strings are encoded as windows-1258, the Vietnamese code page, and byte arrays are appended
     * as they are.
     */
    private static byte[] concat(Object... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            out.write(part instanceof String ? ((String) part).getBytes("windows-1258") : (byte[]) part);
        }
        return out.toByteArray();
    }

    @Test
    public void printTextLineSendsOneInkedRasterImage() throws IOException {
        babyPrinter.printTextLine(service, "Xin chào", 24, false, false, 0, 0);
        List<int[]> images = images();
        assertEquals(1, images.size());
        assertTrue(images.get(0)[1] > 0 && images.get(0)[2] > 0);
    }

    @Test
    public void centredAndRightAlignedTextInkTheRightQuarter() throws IOException {
        for (int alignment = 1; alignment <= 2; alignment++) {
            babyPrinter.printTextLine(service, "Xin chào", 24, true, false, alignment, 1);
            babyPrinter.printMultiLineall(service, "Xin chào", 24, false, true, alignment, 0);
            // Reads both calls' output together, so every image from printTextLine and
            // printMultiLineall must ink the right quarter.
            for (int[] image : images()) {
                assertTrue("alignment " + alignment, image[3] > 0);
            }
        }
    }

    @Test
    public void multiLineCallsSplitAtLineBreaks() throws IOException {
        babyPrinter.printMultiLineone(service, "Dòng một\nDòng thứ hai", 24, false, false, 0, 0);
        List<int[]> each = images();
        assertEquals(2, each.size());
        babyPrinter.printMultiLineall(service, "Dòng một\nDòng thứ hai", 24, false, false, 0, 0);
        List<int[]> all = images();
        assertEquals(1, all.size());
        // The combined image has the same bytes a row as the second line's image, and its height
        // covers both lines.
        assertEquals(each.get(1)[0], all.get(0)[0]);
        assertTrue(all.get(0)[1] >= each.get(0)[1] + each.get(1)[1]);
    }

    @Test
    public void feedsSendTheirCommands() throws IOException {
        // The static lineFeeds is expected to send one 0x0a, and the instance lineFeed to send ESC
        // d with n = 1.
        BabyPrinter.lineFeeds(service);
        assertArrayEquals(new byte[]{'\n'}, received());
        babyPrinter.lineFeed(service);
        assertArrayEquals(new byte[]{0x1b, 0x64, 1}, received());
    }

    @Test
    public void resetPrinterDefinesModesZeroAndOneAndSelectsTheTable() throws IOException {
        BabyPrinter.resetPrinter(service);
        byte[] bytes = received();
        // 86 × 37 = 3182 and 9 × 37 = 333, so the total is 5 + 3182 + 5 + 333 + 3 = 3528 bytes.
        // The header ranges match the record counts: 117 − 32 + 1 = 86 and 126 − 118 + 1 = 9.
        assertEquals(5 + 86 * 37 + 5 + 9 * 37 + 3, bytes.length);
        assertArrayEquals(new byte[]{0x1b, 0x26, 3, 32, 117}, Arrays.copyOfRange(bytes, 0, 5));
        assertArrayEquals(new byte[]{0x1b, 0x26, 3, 118, 126}, Arrays.copyOfRange(bytes, 5 + 86 * 37, 10 + 86 * 37));
        assertArrayEquals(new byte[]{0x1b, 0x74, 52}, Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length));
        for (int pos : new int[]{5, 10 + 86 * 37}) {
            // The first block starts at 5 and the second at 10 + 3182 = 3192. Each 37-byte record
            // is a leading 12 plus 36 = 3 × 12 data bytes, and the 3 matches the header.
            for (int end = pos + (pos == 5 ? 86 : 9) * 37; pos < end; pos += 37) {
                assertEquals(12, bytes[pos]);
                // A BigInteger built from these bytes has signum 0 only if all 36 are zero, so
                // this rejects an empty glyph.
                assertNotEquals("a blank glyph at " + pos, 0, new java.math.BigInteger(Arrays.copyOfRange(bytes, pos + 1, pos + 37)).signum());
            }
        }
    }

    @Test
    public void printVNTextSetsStyleBitsAndPrintsMappedLettersAsUserDefined() throws IOException {
        BabyPrinter.resetPrinter(service);
        // Discards the reset output, so only printVNText's bytes are compared.
        received();
        BabyPrinter.printVNText(service, "Tiếng Việt ơi", "BuhW");
        byte[] ế = {0x1b, 0x25, 1, 49, 0x1b, 0x25, 0};
        byte[] ệ = {0x1b, 0x25, 1, 52, 0x1b, 0x25, 0};
        // Each mapped letter is wrapped as ESC % 1, one code, ESC % 0. Other text goes out as
        // windows-1258 bytes. Style "BuhW" gives mode byte 0xb8 = 0x80 + 0x20 + 0x10 + 0x08, and
        // the mode is set back to 0 at the end.
        assertArrayEquals(concat(new byte[]{0x1b, 0x21, (byte) 0xb8}, "Ti", ế, "ng Vi", ệ, "t ơi", new byte[]{0x1b, 0x21, 0}), received());
        BabyPrinter.printVNText(service, "abc", "x");
        assertArrayEquals(concat(new byte[]{0x1b, 0x21, 0}, "abc", new byte[]{0x1b, 0x21, 0}), received());
    }

    @Test
    public void aModeTwoLetterAfterModeOneRedefinesItsCodesOnce() throws IOException {
        BabyPrinter.resetPrinter(service);
        byte[] reset = received();
        byte[] modeOne = Arrays.copyOfRange(reset, 10 + 86 * 37, 10 + 86 * 37 + 9 * 37);
        BabyPrinter.printVNText(service, "ỜỨỨ", "");
        byte[] bytes = received();
        byte[] letter = {0x1b, 0x25, 1, 118, 0x1b, 0x25, 0};
        // The count is 3 + 7 (Ờ at code 118) + 5 + 333 (redefining 118 to 126) + 7 + 7 (both Ứ at
        // code 118) + 3 = 365. The table is redefined only before the first Ứ, not before the
        // second.
        assertEquals(3 + 7 + 5 + 9 * 37 + 7 + 7 + 3, bytes.length);
        assertArrayEquals(letter, Arrays.copyOfRange(bytes, 3, 10));
        assertArrayEquals(new byte[]{0x1b, 0x26, 3, 118, 126}, Arrays.copyOfRange(bytes, 10, 15));
        assertTrue(!Arrays.equals(modeOne, Arrays.copyOfRange(bytes, 15, 15 + 9 * 37)));
        assertArrayEquals(concat(letter, letter, new byte[]{0x1b, 0x21, 0}), Arrays.copyOfRange(bytes, 15 + 9 * 37, bytes.length));
    }
}
