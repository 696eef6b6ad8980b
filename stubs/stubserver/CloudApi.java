// 替身服务器：FileService 的接口（上传凭证、上传记录）、七牛表单上传、文件的读取地址，
// 以及 OtherService 的云端资料库接口（列表、重命名、删除、归档到学员）。
// 上传的文件按 key 保存，从 <本服务器>/files/<key> 读回。
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Cloud.CloudFile;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

class CloudApi {
    /** 不以 Base 包装应答、而以 HTTP 错误状态拒绝的请求（七牛上传、文件读取）：应答七牛式的 {"error": 说明} */
    static class Refused extends RuntimeException {
        final int status;

        Refused(String message) {
            this(400, message);
        }

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static void register(StubServer s) {
        Store store = s.store;
        Cloud cloud = s.cloud;
        s.accountPart((u, m) -> m.put("resourceQty", cloud.countOf(u.id)));

        // 上传凭证：发给登录的用户，七牛上传时校验
        s.user("GET", "/file/token", req -> cloud.issueToken(req.user.id));
        // 上传到七牛后登记为自己的云端文件
        s.user("POST", "/coach/app/upload/image/single", req -> record(s, req, 1));
        s.user("POST", "/coach/app/upload/video/single", req -> record(s, req, 2));

        // 七牛表单上传：字段 file、key、token；应答 {"key", "hash"}
        s.open("POST", "/qiniu/upload", req -> {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            Map<String, String> filenames = new LinkedHashMap<>();
            multipart(req, parts, filenames);
            byte[] token = parts.get("token");
            if (token == null || cloud.tokenUser(new String(token, StandardCharsets.UTF_8)) == 0) {
                throw new Refused(401, "上传凭证无效");
            }
            byte[] file = parts.get("file");
            if (file == null) throw new Refused("没有文件");
            String hash = Cloud.etag(file);
            byte[] keyPart = parts.get("key");
            String key = keyPart != null ? new String(keyPart, StandardCharsets.UTF_8) : hash;
            if (key.isEmpty() || key.contains("/")) throw new Refused("文件名不合法");
            cloud.put(key, file);
            StubServer.log("stored file " + key + " (" + file.length + " bytes)");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("key", key);
            answer.put("hash", hash);
            return StubServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        });
        // 文件的读取地址
        s.open("GET", "/files/{key}", req -> {
            byte[] bytes = cloud.get(req.get("key"));
            if (bytes == null) throw new Refused(404, "文件不存在：" + req.get("key"));
            return bytes;
        });

        // 我的云端文件：按各个给出的条件筛选，分页
        s.user("POST", "/app/cloud/list", req -> {
            synchronized (store) {
                List<CloudFile> list = new ArrayList<>();
                for (CloudFile f : cloud.files.values()) {
                    if (f.ownerId == req.user.id && matches(f, req)) list.add(f);
                }
                boolean byOperate = "operateTime".equals(req.get("descs"));
                Comparator<CloudFile> order = Comparator.comparing(f -> byOperate ? f.operateTime : f.createTime,
                        Comparator.nullsFirst(Comparator.<String>naturalOrder()));
                list.sort(order.thenComparingInt(f -> f.id).reversed());
                List<Map<String, Object>> records = new ArrayList<>();
                for (CloudFile f : list) records.add(dcloud(s, f));
                return CampApi.page(records, req.getInt("current", 1), req.getInt("size", 10));
            }
        });
        // 重命名：应用把新文件名放在 studentId 字段里
        s.user("POST", "/app/resource/rename", req -> {
            String filename = req.get("studentId");
            if (filename == null || filename.trim().isEmpty()) throw new Fail("请输入文件名");
            synchronized (store) {
                own(cloud, req, req.get("fileId")).filename = filename.trim();
            }
            return "ok";
        });
        s.user("DELETE", "/app/resource/{fileId}", req -> {
            synchronized (store) {
                CloudFile f = own(cloud, req, req.get("fileId"));
                cloud.files.remove(f.id);
            }
            return "ok";
        });
        // 归档到自己的学员
        s.user("POST", "/app/resource/archive", req -> {
            synchronized (store) {
                CloudFile f = own(cloud, req, req.get("fileId"));
                Students.Student st = s.students.own(req.user.id, parseInt(req.get("studentId")));
                if (st == null) throw new Fail("学员不存在");
                f.studentId = st.id;
            }
            return "ok";
        });
    }

    /** 登记一个上传到七牛的文件，fileType 1 图片 2 视频 */
    private static Object record(StubServer s, Req req, int fileType) {
        String url = req.get("url");
        if (!notEmpty(url)) throw new Fail("文件地址为空");
        CloudFile f = new CloudFile();
        f.ownerId = req.user.id;
        f.fileType = fileType;
        f.url = url.trim();
        f.thumbnail = fileType == 1 ? f.url : "";
        f.filename = text(req.get("filename"), f.url.substring(f.url.lastIndexOf('/') + 1));
        f.createTime = text(req.get("createTime"), Cloud.now());
        f.operateTime = text(req.get("operateTime"), f.createTime);
        f.isMark = bool(req.get("isMark"));
        if (fileType == 2) f.duration = duration(s, f.url);
        synchronized (s.store) {
            f.id = s.store.nextId();
            s.cloud.files.put(f.id, f);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", f.id);
        return bean;
    }

    /** 本服务器保存的 MP4 文件的时长（秒），别处的文件为 0 */
    static double duration(StubServer s, String url) {
        String prefix = s.url() + "files/";
        byte[] bytes = url != null && url.startsWith(prefix) ? s.cloud.get(url.substring(prefix.length())) : null;
        return bytes == null ? 0 : SampleMedia.mp4Duration(bytes);
    }

    private static boolean matches(CloudFile f, Req req) {
        String fileType = req.get("fileType");
        if (notEmpty(fileType) && parseInt(fileType) != f.fileType) return false;
        String isMark = req.get("isMark");
        if (notEmpty(isMark) && bool(isMark) != f.isMark) return false;
        String studentId = req.get("studentId");
        if (notEmpty(studentId)) {
            // 某学员的档案（此时应用同时带着 isArchive=false，不再按它筛选）
            if (f.studentId != parseInt(studentId)) return false;
        } else {
            String isArchive = req.get("isArchive");
            if (notEmpty(isArchive) && bool(isArchive) != (f.studentId != 0)) return false;
        }
        String filename = req.get("filename");
        if (notEmpty(filename) && (f.filename == null || !f.filename.contains(filename.trim()))) return false;
        String fileIds = req.get("fileIds");
        if (notEmpty(fileIds)) {
            Set<String> ids = new HashSet<>();
            for (String id : fileIds.split(",")) ids.add(id.trim());
            if (!ids.contains(String.valueOf(f.id))) return false;
        }
        return true;
    }

    /** 应答里的一个云端文件（DCloud） */
    private static Map<String, Object> dcloud(StubServer s, CloudFile f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(f.id));
        m.put("filename", f.filename);
        m.put("fileType", f.fileType);
        m.put("url", f.url);
        m.put("thumbnail", f.thumbnail);
        m.put("duration", f.duration);
        m.put("createTime", f.createTime);
        m.put("operateTime", f.operateTime);
        m.put("isMark", f.isMark);
        String studentName = f.studentId == 0 ? null : s.students.nameOf(f.studentId);
        m.put("studentId", studentName == null ? null : String.valueOf(f.studentId));
        m.put("studentName", studentName);
        return m;
    }

    private static CloudFile own(Cloud cloud, Req req, String fileId) {
        CloudFile f = cloud.own(req.user.id, parseInt(fileId));
        if (f == null) throw new Fail("文件不存在");
        return f;
    }

    /** 解析 multipart/form-data：字段名 → 内容，文件字段的原文件名另存 */
    static void multipart(Req req, Map<String, byte[]> parts, Map<String, String> filenames) {
        String boundary = null;
        for (String p : req.contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = unquote(p.substring("boundary=".length()));
        }
        if (!req.contentType.startsWith("multipart/form-data") || boundary == null) {
            throw new Refused("需要 multipart/form-data");
        }
        byte[] body = req.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new Refused("表单格式不正确");
        pos += delimiter.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            pos = skipLine(body, pos);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) throw new Refused("表单格式不正确");
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int start = headerEnd + 4;
            int end = indexOf(body, next, start);
            if (end < 0) throw new Refused("表单格式不正确");
            String name = null;
            String filename = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                for (String p : line.substring(line.indexOf(':') + 1).split(";")) {
                    p = p.trim();
                    if (p.startsWith("name=")) name = unquote(p.substring(5));
                    else if (p.startsWith("filename=")) filename = unquote(p.substring(9));
                }
            }
            if (name != null) {
                byte[] content = new byte[end - start];
                System.arraycopy(body, start, content, 0, content.length);
                parts.put(name, content);
                if (filename != null) filenames.put(name, filename);
            }
            pos = end + next.length;
        }
    }

    private static int skipLine(byte[] b, int pos) {
        while (pos < b.length && b[pos] != '\n') pos++;
        return pos + 1;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty() && !"null".equals(s.trim());
    }

    static String text(String s, String def) {
        return notEmpty(s) ? s.trim() : def;
    }

    static boolean bool(String s) {
        return s != null && ("true".equalsIgnoreCase(s.trim()) || "1".equals(s.trim()));
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
