// 替身服务器：生成它作为数据持有的示例文件（纯色 PNG 图片、无需编码器的 H.264/MP4 短视频、HTML 页面、安装包），
// 并从上传的 MP4 文件里读出时长。
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class SampleMedia {
    private SampleMedia() {
    }

    /** 宽 w、高 h 的 RGB 图片：底色 rgb，中间一条浅色横带 */
    static byte[] png(int w, int h, int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // 每行的过滤方式：无
            boolean band = y >= h * 2 / 5 && y < h * 3 / 5;
            for (int x = 0; x < w; x++) {
                raw.write(band ? (r + 255) / 2 : r);
                raw.write(band ? (g + 255) / 2 : g);
                raw.write(band ? (b + 255) / 2 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        Out ihdr = new Out();
        ihdr.u32(w);
        ihdr.u32(h);
        ihdr.u8(8);  // 位深
        ihdr.u8(2);  // RGB
        ihdr.u8(0);
        ihdr.u8(0);
        ihdr.u8(0);
        Out png = new Out();
        png.bytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(png, "IHDR", ihdr.toBytes());
        pngChunk(png, "IDAT", z.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toBytes();
    }

    private static void pngChunk(Out png, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.u32(data.length);
        png.bytes(t);
        png.bytes(data);
        png.u32((int) crc.getValue());
    }

    /** 应用的安装包：一个 zip，里面写着版本号 */
    static byte[] apk(String version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** 简单的 HTML 页面 */
    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * MP4 视频（H.264 Baseline，每帧都是 I_PCM 宏块组成的 IDR 帧，不需要编码器）：
     * 宽 w、高 h（16 的倍数），frames 帧，每帧 frameMs 毫秒；底色 rgb，一条亮竖条逐帧右移。
     */
    static byte[] mp4(int w, int h, int frames, int frameMs, int rgb) {
        byte[] sps = nal(0x67, sps(w, h));
        byte[] pps = nal(0x68, pps());
        byte[][] samples = new byte[frames][];
        for (int i = 0; i < frames; i++) {
            byte[] idr = nal(0x65, idrSlice(w, h, i, frames, rgb));
            Out s = new Out();
            s.u32(idr.length);
            s.bytes(idr);
            samples[i] = s.toBytes();
        }
        int duration = frames * frameMs;

        Out avcC = new Out();
        avcC.u8(1);        // configurationVersion
        avcC.u8(66);       // Baseline
        avcC.u8(0xC0);     // constraint_set0/1
        avcC.u8(30);       // Level 3.0
        avcC.u8(0xFF);     // NAL 长度 4 字节
        avcC.u8(0xE1);     // 1 个 SPS
        avcC.u16(sps.length);
        avcC.bytes(sps);
        avcC.u8(1);        // 1 个 PPS
        avcC.u16(pps.length);
        avcC.bytes(pps);

        Out avc1 = new Out();
        avc1.zeros(6);
        avc1.u16(1);       // data_reference_index
        avc1.zeros(16);
        avc1.u16(w);
        avc1.u16(h);
        avc1.u32(0x00480000);
        avc1.u32(0x00480000);
        avc1.u32(0);
        avc1.u16(1);       // frame_count
        avc1.zeros(32);    // compressorname
        avc1.u16(0x0018);
        avc1.u16(0xFFFF);
        avc1.bytes(box("avcC", avcC.toBytes()));

        Out stsd = full(0);
        stsd.u32(1);
        stsd.bytes(box("avc1", avc1.toBytes()));
        Out stts = full(0);
        stts.u32(1);
        stts.u32(frames);
        stts.u32(frameMs);
        Out stsc = full(0);
        stsc.u32(1);
        stsc.u32(1);
        stsc.u32(frames);
        stsc.u32(1);
        Out stsz = full(0);
        stsz.u32(0);
        stsz.u32(frames);
        int mdatSize = 8;
        for (byte[] sample : samples) {
            stsz.u32(sample.length);
            mdatSize += sample.length;
        }

        byte[] ftyp = box("ftyp", ascii("isom"), int32(0x200), ascii("isom"), ascii("iso2"), ascii("avc1"), ascii("mp41"));
        // 先以 0 作为数据偏移算出 moov 的长度，再填入真实偏移（长度不变）
        byte[] moov = moov(w, h, duration, stsd, stts, stsc, stsz, 0);
        moov = moov(w, h, duration, stsd, stts, stsc, stsz, ftyp.length + moov.length + 8);

        Out file = new Out();
        file.bytes(ftyp);
        file.bytes(moov);
        file.u32(mdatSize);
        file.bytes(ascii("mdat"));
        for (byte[] sample : samples) file.bytes(sample);
        return file.toBytes();
    }

    private static byte[] moov(int w, int h, int duration, Out stsd, Out stts, Out stsc, Out stsz, int dataOffset) {
        Out stco = full(0);
        stco.u32(1);
        stco.u32(dataOffset);
        byte[] stbl = box("stbl", box("stsd", stsd.toBytes()), box("stts", stts.toBytes()), box("stsc", stsc.toBytes()),
                box("stsz", stsz.toBytes()), box("stco", stco.toBytes()));
        Out vmhd = full(1);
        vmhd.zeros(8);
        Out dref = full(0);
        dref.u32(1);
        dref.bytes(box("url ", full(1).toBytes()));
        byte[] minf = box("minf", box("vmhd", vmhd.toBytes()), box("dinf", box("dref", dref.toBytes())), stbl);

        Out mdhd = full(0);
        mdhd.u32(0);
        mdhd.u32(0);
        mdhd.u32(1000);
        mdhd.u32(duration);
        mdhd.u16(0x55C4); // und
        mdhd.u16(0);
        Out hdlr = full(0);
        hdlr.u32(0);
        hdlr.bytes(ascii("vide"));
        hdlr.zeros(12);
        hdlr.bytes(ascii("VideoHandler"));
        hdlr.u8(0);
        byte[] mdia = box("mdia", box("mdhd", mdhd.toBytes()), box("hdlr", hdlr.toBytes()), minf);

        Out tkhd = full(3);
        tkhd.u32(0);
        tkhd.u32(0);
        tkhd.u32(1);       // track_ID
        tkhd.u32(0);
        tkhd.u32(duration);
        tkhd.zeros(8);
        tkhd.u16(0);
        tkhd.u16(0);
        tkhd.u16(0);
        tkhd.u16(0);
        matrix(tkhd);
        tkhd.u32(w << 16);
        tkhd.u32(h << 16);
        byte[] trak = box("trak", box("tkhd", tkhd.toBytes()), mdia);

        Out mvhd = full(0);
        mvhd.u32(0);
        mvhd.u32(0);
        mvhd.u32(1000);
        mvhd.u32(duration);
        mvhd.u32(0x00010000);
        mvhd.u16(0x0100);
        mvhd.zeros(10);
        matrix(mvhd);
        mvhd.zeros(24);
        mvhd.u32(2);       // next_track_ID
        return box("moov", box("mvhd", mvhd.toBytes()), trak);
    }

    /** MP4 文件的时长（秒，取 moov/mvhd）；不是 MP4 或读不出时为 0 */
    static double mp4Duration(byte[] data) {
        int[] moov = findBox(data, 0, data.length, "moov");
        if (moov == null) return 0;
        int[] mvhd = findBox(data, moov[0], moov[1], "mvhd");
        if (mvhd == null || mvhd[1] - mvhd[0] < 20) return 0;
        int p = mvhd[0];
        int version = data[p] & 0xff;
        long timescale;
        long duration;
        if (version == 1) {
            if (mvhd[1] - p < 32) return 0;
            timescale = readU32(data, p + 20);
            duration = (readU32(data, p + 24) << 32) | readU32(data, p + 28);
        } else {
            timescale = readU32(data, p + 12);
            duration = readU32(data, p + 16);
        }
        return timescale > 0 ? (double) duration / timescale : 0;
    }

    /** 在 [from, to) 内找一个盒子，返回其内容的 [开始, 结束)；找不到时为 null */
    private static int[] findBox(byte[] data, int from, int to, String type) {
        int p = from;
        while (p + 8 <= to) {
            long size = readU32(data, p);
            int header = 8;
            if (size == 1) {
                if (p + 16 > to) return null;
                size = (readU32(data, p + 8) << 32) | readU32(data, p + 12);
                header = 16;
            } else if (size == 0) {
                size = to - p;
            }
            if (size < header || p + size > to) return null;
            String t = new String(data, p + 4, 4, StandardCharsets.ISO_8859_1);
            if (t.equals(type)) return new int[]{p + header, (int) (p + size)};
            p += (int) size;
        }
        return null;
    }

    private static long readU32(byte[] d, int p) {
        return ((d[p] & 0xffL) << 24) | ((d[p + 1] & 0xffL) << 16) | ((d[p + 2] & 0xffL) << 8) | (d[p + 3] & 0xffL);
    }

    private static void matrix(Out o) {
        int[] m = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : m) o.u32(v);
    }

    /** 序列参数集：Baseline，POC 类型 2，无裁剪、无 VUI */
    private static byte[] sps(int w, int h) {
        Bits b = new Bits();
        b.u(8, 66);
        b.u(8, 0xC0);
        b.u(8, 30);
        b.ue(0);           // seq_parameter_set_id
        b.ue(0);           // log2_max_frame_num_minus4
        b.ue(2);           // pic_order_cnt_type
        b.ue(1);           // max_num_ref_frames
        b.u(1, 0);         // gaps_in_frame_num_value_allowed_flag
        b.ue(w / 16 - 1);
        b.ue(h / 16 - 1);
        b.u(1, 1);         // frame_mbs_only_flag
        b.u(1, 1);         // direct_8x8_inference_flag
        b.u(1, 0);         // frame_cropping_flag
        b.u(1, 0);         // vui_parameters_present_flag
        b.trailing();
        return b.toBytes();
    }

    /** 图像参数集：CAVLC，一个片组 */
    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);           // pic_parameter_set_id
        b.ue(0);           // seq_parameter_set_id
        b.u(1, 0);         // entropy_coding_mode_flag
        b.u(1, 0);         // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);           // num_slice_groups_minus1
        b.ue(0);
        b.ue(0);
        b.u(1, 0);         // weighted_pred_flag
        b.u(2, 0);         // weighted_bipred_idc
        b.se(0);           // pic_init_qp_minus26
        b.se(0);           // pic_init_qs_minus26
        b.se(0);           // chroma_qp_index_offset
        b.u(1, 1);         // deblocking_filter_control_present_flag
        b.u(1, 0);         // constrained_intra_pred_flag
        b.u(1, 0);         // redundant_pic_cnt_present_flag
        b.trailing();
        return b.toBytes();
    }

    /** 第 index 帧：一个 IDR 片，全部宏块为 I_PCM */
    private static byte[] idrSlice(int w, int h, int index, int frames, int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, bl = rgb & 0xff;
        int y0 = clamp((66 * r + 129 * g + 25 * bl + 128 >> 8) + 16);
        int cb = clamp((-38 * r - 74 * g + 112 * bl + 128 >> 8) + 128);
        int cr = clamp((112 * r - 94 * g - 18 * bl + 128 >> 8) + 128);
        int barWidth = Math.max(4, w / 8);
        int barX = (w - barWidth) * index / Math.max(1, frames - 1);

        Bits b = new Bits();
        b.ue(0);           // first_mb_in_slice
        b.ue(7);           // slice_type：I
        b.ue(0);           // pic_parameter_set_id
        b.u(4, 0);         // frame_num
        b.ue(index % 2);   // idr_pic_id：相邻 IDR 不同
        b.u(1, 0);         // no_output_of_prior_pics_flag
        b.u(1, 0);         // long_term_reference_flag
        b.se(0);           // slice_qp_delta
        b.ue(1);           // disable_deblocking_filter_idc
        for (int my = 0; my < h / 16; my++) {
            for (int mx = 0; mx < w / 16; mx++) {
                b.ue(25);  // mb_type：I_PCM
                while (!b.aligned()) b.u(1, 0);
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int px = mx * 16 + x;
                        b.u(8, px >= barX && px < barX + barWidth ? 235 : y0);
                    }
                }
                for (int i = 0; i < 64; i++) b.u(8, cb);
                for (int i = 0; i < 64; i++) b.u(8, cr);
            }
        }
        b.trailing();
        return b.toBytes();
    }

    private static int clamp(int v) {
        return Math.max(16, Math.min(235, v));
    }

    /** NAL 单元：头字节 + 加了防竞争字节的 RBSP */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte x : rbsp) {
            int v = x & 0xff;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) {
        Out o = new Out();
        int size = 8;
        for (byte[] p : parts) size += p.length;
        o.u32(size);
        o.bytes(ascii(type));
        for (byte[] p : parts) o.bytes(p);
        return o.toBytes();
    }

    private static Out full(int flags) {
        Out o = new Out();
        o.u32(flags); // version 0 + flags
        return o;
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] int32(int v) {
        Out o = new Out();
        o.u32(v);
        return o.toBytes();
    }

    /** 大端字节输出 */
    private static class Out {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        void u8(int v) {
            out.write(v);
        }

        void u16(int v) {
            out.write(v >> 8);
            out.write(v);
        }

        void u32(int v) {
            out.write(v >>> 24);
            out.write(v >>> 16);
            out.write(v >>> 8);
            out.write(v);
        }

        void zeros(int n) {
            for (int i = 0; i < n; i++) out.write(0);
        }

        void bytes(byte[] b) {
            out.write(b, 0, b.length);
        }

        byte[] toBytes() {
            return out.toByteArray();
        }
    }

    /** 按位写（H.264 的 u(n)、ue(v)、se(v)） */
    private static class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur;
        private int n;

        void u(int bits, int value) {
            if (bits == 8 && n == 0) {
                out.write(value);
                return;
            }
            for (int i = bits - 1; i >= 0; i--) bit((value >> i) & 1);
        }

        void ue(int value) {
            int x = value + 1;
            int len = 32 - Integer.numberOfLeadingZeros(x);
            u(len - 1, 0);
            u(len, x);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        boolean aligned() {
            return n == 0;
        }

        void trailing() {
            bit(1);
            while (n != 0) bit(0);
        }

        private void bit(int b) {
            cur = (cur << 1) | b;
            if (++n == 8) {
                out.write(cur);
                cur = 0;
                n = 0;
            }
        }

        byte[] toBytes() {
            return out.toByteArray();
        }
    }
}
