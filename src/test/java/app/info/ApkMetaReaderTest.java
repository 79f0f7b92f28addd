package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel that the packer writes into the APK signing block, read back through ApkMetaReader. */
@RunWith(RobolectricTestRunner.class)
public class ApkMetaReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void channelAndExtrasComeFromTheSigningBlock() throws IOException {
        byte[] signature = new byte[40];
        byte[] channel = "{\"channel\":\"huawei\",\"from\":\"h5\"}".getBytes(StandardCharsets.UTF_8);
        Context ctx = contextFor(apk(pair(0x7109871a, signature), pair(ApkChannelParser.CHANNEL_BLOCK_ID, channel)));

        assertEquals("huawei", ApkMetaReader.getChannelOrDefault(ctx, "official"));
        assertEquals("h5", ApkMetaReader.getMetaValue(ctx, "from"));
    }

    @Test
    public void withoutAChannelTheDefaultIsReturned() throws IOException {
        Context unsigned = contextFor(apk());
        assertEquals("official", ApkMetaReader.getChannelOrDefault(unsigned, "official"));
        assertNull(ApkMetaReader.getChannel(unsigned));

        Context signedOnly = contextFor(apk(pair(0x7109871a, new byte[40])));
        assertEquals("official", ApkMetaReader.getChannelOrDefault(signedOnly, "official"));
    }

    private Context contextFor(File apk) {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                ApplicationInfo info = new ApplicationInfo();
                info.sourceDir = apk.getPath();
                return info;
            }
        };
    }

    private static byte[] pair(int id, byte[] value) {
        return ByteBuffer.allocate(12 + value.length).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(4 + value.length).putInt(id).put(value).array();
    }

    /** A zip with one entry; with pairs, an APK signing block holding them sits before the central directory. */
    private File apk(byte[]... pairs) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        byte[] zip = bytes.toByteArray();
        File file = tmp.newFile();
        if (pairs.length == 0) {
            Files.write(file.toPath(), zip);
            return file;
        }
        ByteBuffer eocd = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int eocdPos = zip.length - 22;
        int centralDir = eocd.getInt(eocdPos + 16);
        int pairsSize = 0;
        for (byte[] p : pairs) {
            pairsSize += p.length;
        }
        ByteBuffer block = ByteBuffer.allocate(8 + pairsSize + 24).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(pairsSize + 24);
        for (byte[] p : pairs) {
            block.put(p);
        }
        block.putLong(pairsSize + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        eocd.putInt(eocdPos + 16, centralDir + block.capacity());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(zip, 0, centralDir);
        out.write(block.array());
        out.write(zip, centralDir, zip.length - centralDir);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
