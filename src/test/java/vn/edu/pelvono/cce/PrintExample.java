package vn.edu.pelvono.cce;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example: prints -Dtext (printVNText with the style letters of -Dstyle) the way an app does.
 * Stand-ins: Robolectric is the Android host, its Bluetooth shadows stand in for the Bluetooth stack,
 * and a receive buffer behind the shadow socket stands in for the printer; what it receives is saved
 * to target/printout.bin.
 * Run: mvn -q test -Dtest=PrintExample -Dtext="Xin chào Việt Nam" -Dstyle=B
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintExample {

    @Test
    public void print() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB");
        PipedOutputStream out = new PipedOutputStream();
        PipedInputStream printer = new PipedInputStream(out, 1 << 24);
        shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).setOutputStream(out);

        String text = System.getProperty("text", "");
        BluetoothPrinterService service = new BluetoothPrinterService(device);
        BabyPrinter babyPrinter = new BabyPrinter();
        BabyPrinter.resetPrinter(service);
        babyPrinter.printTextLine(service, text, 24, false, false, 0, 0);
        babyPrinter.printMultiLineone(service, text, 24, false, false, 0, 1);
        babyPrinter.printMultiLineall(service, text, 24, true, false, 1, 1);
        BabyPrinter.printVNText(service, text, System.getProperty("style", ""));
        babyPrinter.lineFeed(service);
        BabyPrinter.lineFeeds(service);

        byte[] received = printer.readNBytes(printer.available());
        Files.write(Paths.get("target", "printout.bin"), received);
        System.out.println(received.length + " bytes received by the printer, saved to target/printout.bin");
    }
}
