// 替身服务器：AccountService 的资料与社交接口（修改资料、教练类型、个人主页、关注与粉丝、
// 全部教练与推荐教练、个人主页展示文件）。appUserRole 为 1 的用户是教练；
// 教练的运动类别由教练类型（即运动名称）和他创建的训练营的类别决定。
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Social.ShowFile;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.User;

class SocialApi {
    /** 上传展示文件的请求体（AboutBean） */
    static class AboutBody {
        Integer fileType;
        String filename;
        String introduction;
        String url;
    }

    /** 推荐教练下面带出的训练营个数 */
    private static final int RECOMMEND_CAMPS = 5;

    static void register(StubServer s) {
        Store store = s.store;
        Social social = s.social;
        // 关注数（我关注的人）与粉丝数
        s.accountPart((u, m) -> {
            m.put("attentionCount", social.following(u.id).size());
            m.put("followCount", social.fans(u.id).size());
        });

        // 修改自己的资料：请求里出现的字段才改
        s.user("POST", "/app/user/details", req -> {
            synchronized (store) {
                User u = req.user;
                String name = req.get("name");
                if (name != null && name.trim().isEmpty()) throw new Fail("昵称不能为空");
                if (name != null) u.name = name.trim();
                String v;
                if ((v = req.get("backgroundPicture")) != null) u.backgroundPicture = v.trim();
                if ((v = req.get("city")) != null) u.city = v.trim();
                if ((v = req.get("coachType")) != null) u.coachType = v.trim();
                if ((v = req.get("headerImage")) != null) u.headerImage = v.trim();
                if ((v = req.get("introduction")) != null) u.introduction = v;
                if ((v = req.get("org")) != null) u.org = v.trim();
                if ((v = req.get("sportDate")) != null) u.sportDate = v.trim();
                return s.account(u);
            }
        });
        // 教练类型：即运动类别的名称（作为数据持有）
        s.open("GET", "/app/user/coach/options", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Category c : store.categories) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("optName", c.name);
                list.add(m);
            }
            return list;
        });

        // 某用户的主页信息，isAttention 为 seeUserId 是否关注了他
        s.open("GET", "/user/info", req -> {
            synchronized (store) {
                int seeUserId = req.getInt("seeUserId", 0);
                User u = user(store, req.getInt("beSeenUserId", 0));
                Map<String, Object> account = s.account(u);
                Map<String, Object> m = new LinkedHashMap<>();
                for (String key : new String[]{"id", "name", "headerImage", "backgroundPicture", "introduction",
                        "coachLevel", "attentionCount", "followCount"}) {
                    m.put(key, account.get(key));
                }
                m.put("jpushMessageCount", u.id == seeUserId ? account.get("jpushMessageCount") : 0);
                m.put("isAttention", social.isFollowing(seeUserId, u.id));
                return m;
            }
        });
        s.user("POST", "/attention/{appUserId}", req -> {
            synchronized (store) {
                User to = user(store, CloudApi.parseInt(req.get("appUserId")));
                if (to.id == req.user.id) throw new Fail("不能关注自己");
                if (!social.isFollowing(req.user.id, to.id)) {
                    social.follow(req.user.id, to.id);
                    s.messages.system(to.id, "新的关注", req.user.name + " 关注了你", req.user.headerImage);
                }
            }
            return "ok";
        });
        s.user("POST", "/attention/cancel/{appUserId}", req -> {
            social.unfollow(req.user.id, CloudApi.parseInt(req.get("appUserId")));
            return "ok";
        });
        // 粉丝：isAttention 为 id 是否回关了他
        s.open("GET", "/user/fans/list", req -> {
            synchronized (store) {
                int id = req.getInt("id", 0);
                List<Map<String, Object>> list = new ArrayList<>();
                for (int fan : social.fans(id)) list.add(person(store.users.get(fan), social.isFollowing(id, fan)));
                return CampApi.page(req, list);
            }
        });
        // 关注的人：isAttention 为 id 是否还关注着他
        s.open("GET", "/user/attention/list", req -> {
            synchronized (store) {
                int id = req.getInt("id", 0);
                List<Map<String, Object>> list = new ArrayList<>();
                for (int to : social.following(id)) list.add(person(store.users.get(to), social.isFollowing(id, to)));
                return CampApi.page(req, list);
            }
        });
        // 全部教练（按名称），isAttention 相对于 id
        s.open("GET", "/user/all/coach", req -> {
            synchronized (store) {
                int viewer = req.getInt("id", 0);
                List<Map<String, Object>> list = new ArrayList<>();
                for (User u : coaches(s, req.get("name"), viewer)) list.add(coach(s, u, viewer));
                return CampApi.page(req, list);
            }
        });
        // 某运动类别的推荐教练，带出他创建的训练营
        s.open("GET", "/user/recommend/coach", req -> {
            synchronized (store) {
                int viewer = req.getInt("userId", 0);
                int categoryId = req.getInt("categoryId", 0);
                List<Map<String, Object>> list = new ArrayList<>();
                for (User u : coaches(s, req.get("name"), viewer)) {
                    if (categoryId != 0 && !inCategory(s, u, categoryId)) continue;
                    Map<String, Object> m = coach(s, u, viewer);
                    m.put("recommondTrainCampVoPageBody", CampApi.page(createdCamps(s, u.id, viewer, categoryId), 1, RECOMMEND_CAMPS));
                    list.add(m);
                }
                return list;
            }
        });

        // 个人主页展示文件
        s.open("GET", "/user/show/file", req -> {
            synchronized (store) {
                return CampApi.page(req, new ArrayList<>(social.showFilesOf(req.getInt("id", 0))));
            }
        });
        s.user("POST", "/user/show/file", req -> {
            AboutBody body = req.json(AboutBody.class);
            if (body == null || !CloudApi.notEmpty(body.url)) throw new Fail("文件地址为空");
            ShowFile f = new ShowFile();
            f.userId = req.user.id;
            f.url = body.url.trim();
            f.fileType = body.fileType != null && (body.fileType == 1 || body.fileType == 2) ? body.fileType
                    : isVideo(f.url) ? 2 : 1;
            f.filename = CloudApi.text(body.filename, f.url.substring(f.url.lastIndexOf('/') + 1));
            f.introduction = body.introduction == null ? "" : body.introduction;
            f.createTime = Cloud.now();
            synchronized (store) {
                f.id = store.nextId();
                social.showFiles.add(f);
            }
            return "ok";
        });
        s.user("DELETE", "/user/delete/show/file/{userShowFileId}", req -> {
            synchronized (store) {
                for (String id : req.get("userShowFileId").split(",")) {
                    int fileId = CloudApi.parseInt(id);
                    ShowFile found = null;
                    for (ShowFile f : social.showFiles) {
                        if (f.id == fileId) found = f;
                    }
                    if (found == null) throw new Fail("文件不存在");
                    if (found.userId != req.user.id) throw new Fail("只能删除自己的文件");
                    social.showFiles.remove(found);
                }
            }
            return "ok";
        });
    }

    static boolean isVideo(String url) {
        String u = url.toLowerCase();
        return u.endsWith(".mp4") || u.endsWith(".mov") || u.endsWith(".3gp") || u.endsWith(".avi") || u.endsWith(".mkv");
    }

    private static User user(Store store, int id) {
        User u = store.users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    /** 粉丝或关注列表的一项（FansBean / FollowBean） */
    private static Map<String, Object> person(User u, boolean isAttention) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("headerImage", u.headerImage);
        m.put("isAttention", isAttention);
        return m;
    }

    /** 名称包含 name 的教练（不含 viewerId 本人），粉丝多的在前；调用方持有 store 的锁 */
    static List<User> coaches(StubServer s, String name, int viewerId) {
        String key = name == null ? "" : name.trim();
        List<User> list = new ArrayList<>();
        for (User u : s.store.users.values()) {
            if (u.appUserRole != 1 || u.id == viewerId) continue;
            if (!key.isEmpty() && (u.name == null || !u.name.contains(key))) continue;
            list.add(u);
        }
        list.sort(Comparator.comparingInt((User u) -> -s.social.fans(u.id).size()).thenComparingInt(u -> u.id));
        return list;
    }

    /** 教练列表的一项（AllCoachBean / UserBean 的 coachList 项），isAttention 相对于 viewerId */
    static Map<String, Object> coach(StubServer s, User u, int viewerId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("headerImage", u.headerImage);
        m.put("coachLevel", u.coachLevel);
        m.put("isAttention", s.social.isFollowing(viewerId, u.id) ? 1 : 0);
        m.put("peopleCount", s.social.fans(u.id).size());
        m.put("trainCampCount", s.campCount == null ? 0 : s.campCount.applyAsInt(u.id));
        return m;
    }

    /** 教练的运动类别：教练类型是该运动，或创建过该类别的训练营 */
    static boolean inCategory(StubServer s, User u, int categoryId) {
        for (Store.Category c : s.store.categories) {
            if (c.id == categoryId && u.coachType != null && !u.coachType.isEmpty()
                    && (u.coachType.contains(c.name) || c.name.contains(u.coachType))) {
                return true;
            }
        }
        for (Camps.Camp c : s.camps.camps.values()) {
            if (c.categoryId == categoryId && Camps.role(c, u.id) == Camps.CREATOR) return true;
        }
        return false;
    }

    /** 教练创建的训练营（CoachChildBean），该类别的在前、新建的在前，isJoin 相对于 viewerId */
    private static List<Map<String, Object>> createdCamps(StubServer s, int coachId, int viewerId, int categoryId) {
        List<Camps.Camp> camps = new ArrayList<>();
        for (Camps.Camp c : s.camps.camps.values()) {
            if (Camps.role(c, coachId) == Camps.CREATOR) camps.add(0, c);
        }
        camps.sort(Comparator.comparingInt(c -> c.categoryId == categoryId ? 0 : 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Camps.Camp c : camps) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("trainCampName", c.trainCampName);
            m.put("trainCampImg", c.trainCampImg);
            m.put("isJoin", s.camps.isJoin(c, viewerId));
            list.add(m);
        }
        return list;
    }
}
