// 替身服务器：训练营的内存数据（训练营、成员与角色、加入申请、公告与任务、成员的任务记录与教练点评）。
// 所有读写都在 store 的锁内进行（与账号数据同一把锁）。
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

class Camps {
    /** 角色：0 创始人 1 管理员 2 教练组 3 助理组 4 队员组 */
    static final int CREATOR = 0;
    static final int ADMIN = 1;
    static final int COACH = 2;
    static final int ASSISTANT = 3;
    static final int MEMBER = 4;
    /** 不是成员时的角色 */
    static final int NONE = -1;

    /** 动态类型：0 公告 1 任务 */
    static final int NOTICE = 0;
    static final int TASK = 1;

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** 一个训练营；字段名与应用的 TrainInfoBean 一致 */
    static class Camp {
        int id;
        String trainCampName;
        String trainCampImg = "";
        String trainCampCity = "";
        String introduction = "";
        int auditMethod;
        int categoryId;
        String createTime;
        /** 成员：用户 id → 角色，按加入先后 */
        final Map<Integer, Integer> members = new LinkedHashMap<>();

        int creatorId() {
            for (Map.Entry<Integer, Integer> e : members.entrySet()) {
                if (e.getValue() == CREATOR) return e.getKey();
            }
            return 0;
        }
    }

    /** 一条待审核的加入申请 */
    static class Apply {
        int id;
        int campId;
        int userId;
        String applyAudit;
        String createTime;
    }

    /** 训练营的一条动态：公告或任务 */
    static class Dynamic {
        int id;
        int campId;
        int type;
        int authorId;
        String title;
        String introduction = "";
        String img = "";
        String createTime;
        /** 任务截止时间（yyyy-MM-dd HH:mm:ss），公告为空 */
        String endTime;
        boolean selfCheck;
    }

    /** 一个成员在一个任务上的记录（userDynamicId） */
    static class UserDynamic {
        int id;
        int dynamicId;
        int campId;
        int userId;
        boolean complete;
        boolean comment;
        String work;
        String url;
        String filename;
        int fileType;
        int fileId;
        String completeTime;
        /** 完成的先后顺序，用来排“最先完成的三个人” */
        long completeSeq;
        final List<Comment> comments = new ArrayList<>();
    }

    /** 教练对一份作业的点评 */
    static class Comment {
        int coachId;
        String comment;
        String url;
        String filename;
        int fileType;
        String createTime;
    }

    final Map<Integer, Camp> camps = new LinkedHashMap<>();
    final Map<Integer, Apply> applies = new LinkedHashMap<>();
    final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    final Map<Integer, UserDynamic> userDynamics = new LinkedHashMap<>();
    /** 训练营编号从 1001 起（消息接口里 5 表示系统消息，不会与训练营编号相同） */
    private int nextCampId = 1001;
    private int nextId = 1;
    private long completeSeq = 1;

    private final Store store;

    Camps(Store store) {
        this.store = store;
    }

    int newCampId() {
        return nextCampId++;
    }

    int newId() {
        return nextId++;
    }

    long newCompleteSeq() {
        return completeSeq++;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** 解析时间（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm）；不合法时返回 null */
    static LocalDateTime parseTime(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        String t = s.trim().replace('T', ' ');
        try {
            return LocalDateTime.parse(t, TIME);
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    /** 任务是否已过截止时间 */
    static boolean isStop(Dynamic d) {
        LocalDateTime end = parseTime(d.endTime);
        return end != null && end.isBefore(LocalDateTime.now());
    }

    User user(int id) {
        return store.users.get(id);
    }

    String name(int userId) {
        User u = user(userId);
        return u == null ? "" : u.name;
    }

    String headerImage(int userId) {
        User u = user(userId);
        return u == null || u.headerImage == null ? "" : u.headerImage;
    }

    /** 用户在训练营里的角色，不是成员时为 -1 */
    static int role(Camp c, int userId) {
        Integer r = c.members.get(userId);
        return r == null ? NONE : r;
    }

    Apply pendingApply(int campId, int userId) {
        for (Apply a : applies.values()) {
            if (a.campId == campId && a.userId == userId) return a;
        }
        return null;
    }

    /** 加入状态：0 未加入 1 已加入 2 审核中 */
    int isJoin(Camp c, int userId) {
        if (c.members.containsKey(userId)) return 1;
        return pendingApply(c.id, userId) != null ? 2 : 0;
    }

    int applyCount(int campId) {
        int n = 0;
        for (Apply a : applies.values()) {
            if (a.campId == campId) n++;
        }
        return n;
    }

    /** 训练营列表项（TrainBean），isJoin 相对于 viewerId */
    Map<String, Object> trainBean(Camp c, int viewerId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("trainCampName", c.trainCampName);
        m.put("trainCampImg", c.trainCampImg);
        m.put("trainCampCity", c.trainCampCity);
        m.put("introduction", c.introduction);
        m.put("isJoin", isJoin(c, viewerId));
        m.put("auditMethod", c.auditMethod);
        m.put("joinCount", c.members.size());
        return m;
    }

    /** 训练营详情（TrainInfoBean），加入状态与角色相对于 viewerId */
    Map<String, Object> trainInfo(Camp c, int viewerId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("trainCampName", c.trainCampName);
        m.put("trainCampImg", c.trainCampImg);
        m.put("trainCampCity", c.trainCampCity);
        m.put("introduction", c.introduction);
        m.put("auditMethod", c.auditMethod);
        m.put("categoryId", c.categoryId);
        m.put("createTime", c.createTime);
        m.put("isJoin", isJoin(c, viewerId));
        m.put("role", role(c, viewerId));
        m.put("trainCampUserCount", c.members.size());
        m.put("applyPersonCount", applyCount(c.id));
        return m;
    }

    /** 训练营成员（TrainMember） */
    Map<String, Object> member(Camp c, int userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("name", name(userId));
        m.put("headerImage", headerImage(userId));
        m.put("role", role(c, userId));
        m.put("trainCampId", c.id);
        return m;
    }

    /** 一个任务的全部成员记录，按创建顺序 */
    List<UserDynamic> records(int dynamicId) {
        List<UserDynamic> list = new ArrayList<>();
        for (UserDynamic ud : userDynamics.values()) {
            if (ud.dynamicId == dynamicId) list.add(ud);
        }
        return list;
    }

    UserDynamic record(int dynamicId, int userId) {
        for (UserDynamic ud : userDynamics.values()) {
            if (ud.dynamicId == dynamicId && ud.userId == userId) return ud;
        }
        return null;
    }

    /** 任务详情里的按钮状态：2 待自查 3 已自查 4 待提交 5 已提交 6 已点评；不参与任务为 0 */
    static int operate(Dynamic d, UserDynamic ud) {
        if (ud == null) return 0;
        if (d.selfCheck) return ud.complete ? 3 : 2;
        if (!ud.complete) return 4;
        return ud.comment ? 6 : 5;
    }

    /** 训练营动态（DynamicBean），completeTime 为 viewerId 自己的完成时间 */
    Map<String, Object> dynamicBean(Dynamic d, int viewerId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamicId", d.id);
        m.put("type", d.type);
        m.put("title", d.title);
        m.put("introduction", d.introduction);
        m.put("createTime", d.createTime);
        m.put("endTime", d.endTime);
        m.put("img", d.img);
        m.put("headerImage", headerImage(d.authorId));
        m.put("name", name(d.authorId));
        if (d.type == TASK) {
            List<UserDynamic> all = records(d.id);
            List<UserDynamic> done = new ArrayList<>();
            for (UserDynamic ud : all) {
                if (ud.complete) done.add(ud);
            }
            done.sort((a, b) -> Long.compare(a.completeSeq, b.completeSeq));
            List<Map<String, Object>> third = new ArrayList<>();
            for (int i = 0; i < done.size() && i < 3; i++) {
                UserDynamic ud = done.get(i);
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("name", name(ud.userId));
                u.put("headerImage", headerImage(ud.userId));
                u.put("completeTime", ud.completeTime);
                third.add(u);
            }
            UserDynamic mine = record(d.id, viewerId);
            m.put("compelteDegree", done.size() + "/" + all.size());
            m.put("completeDynamicUserThirdList", third);
            m.put("completeTime", mine != null && mine.complete ? mine.completeTime : null);
        } else {
            m.put("compelteDegree", null);
            m.put("completeDynamicUserThirdList", new ArrayList<>());
            m.put("completeTime", null);
        }
        m.put("isSelfCheck", d.selfCheck);
        m.put("isStop", d.type == TASK && isStop(d));
        return m;
    }

    /** 公告（AnnouncementBean），role/roleFlag 相对于 viewerId */
    Map<String, Object> announcement(Dynamic d, Camp c, int viewerId) {
        int role = role(c, viewerId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("title", d.title);
        m.put("introduction", d.introduction);
        m.put("createTime", d.createTime);
        m.put("trainCampId", d.campId);
        m.put("role", role);
        m.put("roleFlag", role >= CREATOR && role <= ASSISTANT);
        return m;
    }

    /** 作业（HomworkBean）：提交内容与教练点评 */
    Map<String, Object> homework(UserDynamic ud) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userDynamicId", ud.id);
        m.put("userId", ud.userId);
        m.put("name", name(ud.userId));
        m.put("headerImage", headerImage(ud.userId));
        m.put("work", ud.work);
        m.put("completeTime", ud.completeTime);
        m.put("fileId", ud.fileId);
        m.put("isComment", ud.comment);
        if (ud.url != null && !ud.url.isEmpty()) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("url", ud.url);
            f.put("fileType", ud.fileType);
            // 没有单独的缩略图：图片和视频都用文件地址本身
            f.put("thumbnail", ud.url);
            f.put("filename", ud.filename);
            m.put("resourceFile", f);
        } else {
            m.put("resourceFile", null);
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Comment c : ud.comments) {
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put("comment", c.comment);
            cm.put("url", c.url);
            cm.put("filename", c.filename);
            cm.put("fileType", c.fileType);
            cm.put("createTime", c.createTime);
            comments.add(cm);
        }
        m.put("coachComments", comments);
        return m;
    }

    /** 把成员移出训练营：去掉成员身份和他在该训练营任务上的记录 */
    void removeMember(Camp c, int userId) {
        c.members.remove(userId);
        userDynamics.values().removeIf(ud -> ud.campId == c.id && ud.userId == userId);
    }

    /** 训练营的管理者（创始人、管理员、教练组、助理组） */
    static List<Integer> managers(Camp c, int maxRole) {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : c.members.entrySet()) {
            if (e.getValue() <= maxRole) list.add(e.getKey());
        }
        return list;
    }

    /** 用户创建的训练营数 */
    int createdBy(int userId) {
        int n = 0;
        for (Camp c : camps.values()) {
            if (role(c, userId) == CREATOR) n++;
        }
        return n;
    }

    /** 按名称搜索训练营（名称包含关键字；关键字为空时全部），isJoin 相对于 viewerId，新建的在前 */
    List<Map<String, Object>> search(String name, int viewerId) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Camp> all = new ArrayList<>(camps.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Camp c = all.get(i);
            if (matches(c, name)) list.add(trainBean(c, viewerId));
        }
        return list;
    }

    static boolean matches(Camp c, String name) {
        return name == null || name.trim().isEmpty() || c.trainCampName.contains(name.trim());
    }
}
