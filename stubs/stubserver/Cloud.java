// 替身服务器：文件与云端资料库的内存数据（上传凭证、按 key 保存的文件内容、用户的云端文件记录）。
// 所有读写都在 store 的锁内进行。
package stubserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Cloud {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** 一个云端文件；字段名与应用的 DCloud 一致（studentName 在应答时按学员补上） */
    static class CloudFile {
        int id;
        transient int ownerId;
        int fileType;
        String filename;
        String url;
        String thumbnail = "";
        double duration;
        String createTime;
        String operateTime;
        boolean isMark;
        /** 归档到的学员，未归档为 0 */
        transient int studentId;
    }

    /** 上传的文件内容：key → 字节 */
    final Map<String, byte[]> blobs = new LinkedHashMap<>();
    /** 发出的上传凭证：凭证 → 用户 id */
    final Map<String, Integer> uploadTokens = new LinkedHashMap<>();
    /** 云端文件：id → 记录 */
    final Map<Integer, CloudFile> files = new LinkedHashMap<>();

    private final Store store;

    Cloud(Store store) {
        this.store = store;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** 给用户发一个上传凭证 */
    String issueToken(int userId) {
        synchronized (store) {
            String token = "up-" + UUID.randomUUID().toString().replace("-", "");
            uploadTokens.put(token, userId);
            return token;
        }
    }

    /** 凭证有效（发给的用户还在）时返回用户 id，否则 0 */
    int tokenUser(String token) {
        synchronized (store) {
            Integer userId = token == null ? null : uploadTokens.get(token.trim());
            return userId != null && store.users.containsKey(userId) ? userId : 0;
        }
    }

    void put(String key, byte[] bytes) {
        synchronized (store) {
            blobs.put(key, bytes);
        }
    }

    byte[] get(String key) {
        synchronized (store) {
            return blobs.get(key);
        }
    }

    /** 用户自己的一个云端文件，没有时返回 null */
    CloudFile own(int userId, int fileId) {
        synchronized (store) {
            CloudFile f = files.get(fileId);
            return f != null && f.ownerId == userId ? f : null;
        }
    }

    /** 用户的云端文件数 */
    int countOf(int userId) {
        synchronized (store) {
            int n = 0;
            for (CloudFile f : files.values()) {
                if (f.ownerId == userId) n++;
            }
            return n;
        }
    }

    /** 归档到某学员的文件 */
    List<CloudFile> ofStudent(int studentId) {
        synchronized (store) {
            List<CloudFile> list = new ArrayList<>();
            for (CloudFile f : files.values()) {
                if (studentId != 0 && f.studentId == studentId) list.add(f);
            }
            return list;
        }
    }

    /** 七牛式的文件 hash（etag）：4MB 分块的 SHA-1，URL 安全的 Base64 */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            byte[] digest;
            byte prefix;
            if (data.length <= block) {
                digest = MessageDigest.getInstance("SHA-1").digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int i = 0; i < data.length; i += block) {
                    MessageDigest one = MessageDigest.getInstance("SHA-1");
                    one.update(data, i, Math.min(block, data.length - i));
                    all.update(one.digest());
                }
                digest = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
