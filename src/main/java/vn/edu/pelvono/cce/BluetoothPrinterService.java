/*
 * Opens an RFCOMM connection to a Bluetooth device on the Serial Port Profile UUID, keeps only the
 * socket's output stream, and sends raw byte arrays through it. It flushes after each write and
 * rethrows I/O failures as unchecked exceptions.
 */
package vn.edu.pelvono.cce;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.UUID;

public class BluetoothPrinterService {

    // Serial Port Profile
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final OutputStream out;

    /**
     * The constructor connects before it returns, so a constructed service can be written to at
     * once; a failed connect throws IOException and no service is created.
     */
    public BluetoothPrinterService(BluetoothDevice device) throws IOException {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        socket.connect();
        out = socket.getOutputStream();
    }

    public void write(byte[] bytes) {
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
