// 替身服务器：OtherService 的广场与参考数据接口（广告、运动类别的公开视频、拍摄指导视频、
// 最新版本、意见反馈、广场搜索），以及运营后台发布版本、读意见反馈的接口。公开视频 = 该类别的用户发布在个人主页的视频 + 持有的示范视频。
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Social.ShowFile;
import stubserver.Square.Ad;
import stubserver.Square.Advice;
import stubserver.Square.SampleVideo;
import stubserver.StubServer.Fail;
import stubserver.Store.User;

class SquareApi {
    static void register(StubServer s) {
        Store store = s.store;
        Square square = s.square;
        square.load(store, s.cloud, s.url());

        // 广告：图文、训练营链接（最新的训练营，没有训练营时不出）、网页
        s.open("GET", "/advertise/list/home", req -> {
            List<Ad> list = new ArrayList<>();
            list.add(square.ads.get(0));
            Ad camp = campAd(s);
            if (camp != null) list.add(camp);
            list.addAll(square.ads.subList(1, square.ads.size()));
            return list;
        });
        // 某运动类别的公开视频，新的在前
        s.open("GET", "/sport/category/video", req -> {
            synchronized (store) {
                int categoryId = req.getInt("categoryId", 0);
                List<Map<String, Object>> list = new ArrayList<>();
                for (ShowFile f : s.social.publicShowFiles()) {
                    User owner = store.users.get(f.userId);
                    if (f.fileType == 2 && SocialApi.inCategory(s, owner, categoryId)) list.add(sportVideo(s, f, owner, categoryId));
                }
                for (SampleVideo v : square.videos) {
                    if (v.categoryId == categoryId) list.add(sportVideo(v));
                }
                return CampApi.page(req, list);
            }
        });
        s.open("GET", "/sport/category/instruct/video", req -> square.instructs);
        s.open("GET", "/app/version/latest/{clientType}", req -> {
            if (!"android".equalsIgnoreCase(req.get("clientType"))) throw new Fail("没有该客户端的版本");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", square.version);
            m.put("url", square.versionUrl);
            return m;
        });
        s.user("POST", "/app/advice/add", req -> {
            String content = req.get("content");
            if (content == null || content.trim().isEmpty()) throw new Fail("请输入反馈内容");
            Advice a = new Advice();
            a.userId = req.user.id;
            a.content = content.trim();
            a.createTime = Cloud.now();
            synchronized (store) {
                a.id = store.nextId();
                square.advices.add(a);
            }
            StubServer.log("advice from user " + a.userId + ": " + a.content);
            return "ok";
        });
        // 运营后台：发布新版本（clientType、version），读意见反馈
        s.open("POST", "/admin/version", req -> {
            if (!"android".equalsIgnoreCase(req.get("clientType"))) throw new Fail("没有该客户端的版本");
            String v = req.get("version");
            if (v == null || !v.matches("\\d+(\\.\\d+)*")) throw new Fail("版本号不正确");
            synchronized (store) {
                square.publish(s.cloud, s.url(), v);
            }
            return square.versionUrl;
        });
        s.open("GET", "/admin/advice", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Advice a : square.advices) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", a.id);
                    m.put("userId", a.userId);
                    m.put("content", a.content);
                    m.put("createTime", a.createTime);
                    list.add(m);
                }
            }
            return list;
        });

        // 广场搜索：名称包含关键字的教练、训练营，文件名包含关键字的公开展示文件
        s.open("GET", "/query", req -> {
            String param = req.get("param") == null ? "" : req.get("param").trim();
            int viewer = req.getInt("searchUserId", 0);
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (store) {
                List<Map<String, Object>> coaches = new ArrayList<>();
                for (User u : SocialApi.coaches(s, param, viewer)) coaches.add(SocialApi.coach(s, u, viewer));
                m.put("coachList", coaches);
            }
            List<?> camps = s.campSearchFor != null ? s.campSearchFor.apply(param, viewer)
                    : s.campSearch != null ? s.campSearch.apply(param) : new ArrayList<>();
            m.put("trainCampVoList", camps);
            synchronized (store) {
                List<Map<String, Object>> files = new ArrayList<>();
                for (ShowFile f : s.social.publicShowFiles()) {
                    if (f.filename == null || !f.filename.contains(param)) continue;
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", f.id);
                    r.put("filename", f.filename);
                    r.put("url", f.url);
                    r.put("thumbnail", f.fileType == 1 ? f.url : "");
                    r.put("fileType", f.fileType);
                    files.add(r);
                }
                m.put("resourceFileList", files);
            }
            return m;
        });
    }

    /** 最新训练营的广告，链接以 id=<训练营 id> 结尾；没有训练营时为 null */
    private static Ad campAd(StubServer s) {
        List<?> camps = s.campSearch == null ? null : s.campSearch.apply("");
        if (camps == null || camps.isEmpty()) return null;
        JsonElement e = StubServer.GSON.toJsonTree(camps.get(0));
        if (!e.isJsonObject() || !e.getAsJsonObject().has("id")) return null;
        JsonObject camp = e.getAsJsonObject();
        Ad ad = new Ad();
        ad.type = 2;
        ad.title = camp.has("trainCampName") && !camp.get("trainCampName").isJsonNull()
                ? "推荐训练营：" + camp.get("trainCampName").getAsString() : "推荐训练营";
        String img = camp.has("trainCampImg") && !camp.get("trainCampImg").isJsonNull() ? camp.get("trainCampImg").getAsString() : "";
        ad.imgUrl = img.isEmpty() ? s.square.campAdImage : img;
        ad.textUrl = s.url() + "#/pages/trainingCampDetail/index?id=" + camp.get("id").getAsInt();
        return ad;
    }

    /** 用户发布的视频（SportVideoBean） */
    private static Map<String, Object> sportVideo(StubServer s, ShowFile f, User owner, int categoryId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.id);
        m.put("url", f.url);
        m.put("filename", f.filename);
        m.put("thumbnail", "");
        m.put("fileType", f.fileType);
        m.put("duration", CloudApi.duration(s, f.url));
        m.put("createTime", f.createTime);
        m.put("operateTime", f.createTime);
        m.put("updateTime", f.createTime);
        m.put("coachId", owner.id);
        m.put("categoryId", categoryId);
        m.put("isArchive", false);
        m.put("isMark", false);
        m.put("studentId", 0);
        m.put("deleteFlag", false);
        String prefix = s.url() + "files/";
        byte[] bytes = f.url.startsWith(prefix) ? s.cloud.get(f.url.substring(prefix.length())) : null;
        m.put("size", bytes == null ? 0 : bytes.length);
        m.put("fileHash", bytes == null ? "" : Cloud.etag(bytes));
        m.put("mime", "video/mp4");
        return m;
    }

    /** 持有的示范视频（SportVideoBean） */
    private static Map<String, Object> sportVideo(SampleVideo v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("url", v.url);
        m.put("filename", v.filename);
        m.put("thumbnail", v.thumbnail);
        m.put("fileType", v.fileType);
        m.put("duration", v.duration);
        m.put("createTime", v.createTime);
        m.put("operateTime", v.createTime);
        m.put("updateTime", v.createTime);
        m.put("coachId", 0);
        m.put("categoryId", v.categoryId);
        m.put("isArchive", false);
        m.put("isMark", false);
        m.put("studentId", 0);
        m.put("deleteFlag", false);
        m.put("size", v.size);
        m.put("fileHash", v.fileHash);
        m.put("mime", v.mime);
        return m;
    }
}
