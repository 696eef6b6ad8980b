// 替身服务器：TrainService 的接口（训练营、成员与角色、加入申请、公告、任务与作业、点评）。
// 角色：0 创始人 1 管理员 2 教练组 3 助理组 4 队员组；动作产生的消息交给 Messages 保存。
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Camps.Apply;
import stubserver.Camps.Camp;
import stubserver.Camps.Comment;
import stubserver.Camps.Dynamic;
import stubserver.Camps.UserDynamic;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.User;

class CampApi {
    /** 创建、修改训练营的请求体（CreateBean / UpdateTrainBean） */
    static class CampBody {
        Integer id;
        Integer auditMethod;
        Integer categoryId;
        String introduction;
        String trainCampCity;
        String trainCampImg;
        String trainCampName;
    }

    /** 加入申请（JoinTrainBean） */
    static class JoinBody {
        String applyAudit;
        int trainCampId;
    }

    /** 审核申请（VerifyBean）：audit 0 同意 1 拒绝 */
    static class VerifyBody {
        int id;
        Integer audit;
    }

    /** 公告与任务的请求体（CreateNotifyBean、CreateTaskBean、UpdateTrainAnnoBean、UpdateTrainTaskBean） */
    static class DynamicBody {
        Integer id;
        String title;
        String introduction;
        int trainCampId;
        String img;
        List<Integer> userIds;
        String endTime;
        Boolean isSelfCheck;
        Boolean selfCheck;
    }

    /** 提交作业（SubmitHomeworkBean）与点评（CommentBean） */
    static class WorkBody {
        int userDynamicId;
        String work;
        String comment;
        String url;
        String filename;
        int fileType;
    }

    private final StubServer s;
    private final Store store;
    private final Camps data;
    private final Messages messages;

    private CampApi(StubServer s) {
        this.s = s;
        this.store = s.store;
        this.data = s.camps;
        this.messages = s.messages;
    }

    static void register(StubServer s) {
        new CampApi(s).routes();
    }

    private void routes() {
        Store lock = store;
        // 其他部分用到的训练营数据
        s.campSearch = name -> {
            synchronized (lock) {
                return data.search(name, 0);
            }
        };
        s.campSearchFor = (name, userId) -> {
            synchronized (lock) {
                return data.search(name, userId == null ? 0 : userId);
            }
        };
        s.campCount = userId -> {
            synchronized (lock) {
                return data.createdBy(userId);
            }
        };

        // 训练营
        route("POST", "/train/camp/create", this::create);
        route("GET", "/train/camp/info/{trainCampId}", req -> data.trainInfo(camp(req, "trainCampId"), req.user.id));
        route("PUT", "/train/camp/update", this::update);
        route("POST", "/train/camp/transfer/{trainCampId}/{userId}", this::transfer);
        route("GET", "/train/camp/my", req -> page(req, myCamps(req.user.id, true)));
        route("GET", "/train/camp/join/list", req -> page(req, myCamps(req.user.id, false)));
        route("GET", "/train/camp/all", this::all);
        route("GET", "/train/camp/recommend", this::recommend);
        route("GET", "/train/camp/list/home", this::home);
        route("GET", "/train/camp/user/role/{trainCampId}", req -> {
            Camp c = camp(req, "trainCampId");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("role", need(c, req.user, Camps.MEMBER));
            return m;
        });

        // 加入、退出与审核
        route("POST", "/train/camp/apply/join", this::join);
        route("POST", "/train/camp/out/{trainCampId}", this::out);
        route("GET", "/train/camp/apply/audit/list", this::applyList);
        route("POST", "/train/camp/process/audit", this::audit);

        // 成员与角色
        route("GET", "/train/camp/member/list", this::members);
        route("POST", "/train/camp/set/role/{trainCampId}/{userId}/{role}", this::setRole);

        // 动态：公告与任务（delete/dynamic 要排在 delete/{训练营}/{用户} 之前）
        route("GET", "/train/camp/dynamic/list/{trainCampId}/{type}", this::dynamics);
        route("DELETE", "/train/camp/delete/dynamic/{dynamicId}", this::deleteDynamic);
        route("DELETE", "/train/camp/delete/{trainCampId}/{userId}", this::removeMembers);
        route("DELETE", "/train/camp/delete/{trainCampId}", this::dissolve);
        route("POST", "/train/camp/create/new/announcement", this::createNotice);
        route("PUT", "/train/camp/update/announcement", req -> updateDynamic(req, Camps.NOTICE));
        route("GET", "/train/camp/announcement/list/{trainCampId}", this::notices);
        route("GET", "/train/camp/announcement/info/{announcementId}", req -> {
            Dynamic d = dynamic(req.getInt("announcementId", 0), Camps.NOTICE);
            return data.announcement(d, data.camps.get(d.campId), req.user.id);
        });

        // 任务与作业
        route("POST", "/train/camp/create/new/task", this::createTask);
        route("PUT", "/train/camp/update/task", req -> updateDynamic(req, Camps.TASK));
        route("GET", "/train/camp/task/info/{dynamicId}", this::taskInfo);
        route("GET", "/train/camp/mission/completion/list", this::completion);
        route("POST", "/train/camp/submit/work", req -> submit(req, false));
        route("POST", "/train/camp/again/submit/work", req -> submit(req, true));
        route("POST", "/train/camp/revoke/submit/work/{userDynamicId}", this::revoke);
        route("GET", "/train/camp/get/work/{userDynamicId}", this::getWork);
        route("POST", "/train/camp/review/work", this::review);
    }

    /** 登录后的接口，处理时持有 store 的锁 */
    private void route(String method, String path, StubServer.Handler h) {
        s.user(method, path, req -> {
            synchronized (store) {
                return h.handle(req);
            }
        });
    }

    // ---------------------------------------------------------------- 训练营

    private Object create(Req req) {
        CampBody b = body(req, CampBody.class);
        if (blank(b.trainCampName)) throw new Fail("请输入训练营名称");
        Camp c = new Camp();
        c.id = data.newCampId();
        c.trainCampName = b.trainCampName.trim();
        c.trainCampImg = orEmpty(b.trainCampImg);
        c.trainCampCity = orEmpty(b.trainCampCity);
        c.introduction = orEmpty(b.introduction);
        c.auditMethod = b.auditMethod == null ? 0 : b.auditMethod;
        c.categoryId = b.categoryId == null ? 0 : b.categoryId;
        c.createTime = Camps.now();
        c.members.put(req.user.id, Camps.CREATOR);
        data.camps.put(c.id, c);
        return String.valueOf(c.id);
    }

    private Object update(Req req) {
        CampBody b = body(req, CampBody.class);
        if (b.id == null) throw new Fail("缺少训练营id");
        Camp c = camp(b.id);
        need(c, req.user, Camps.ADMIN);
        if (b.trainCampName != null) {
            if (blank(b.trainCampName)) throw new Fail("请输入训练营名称");
            c.trainCampName = b.trainCampName.trim();
        }
        if (b.introduction != null) c.introduction = b.introduction;
        if (b.trainCampCity != null) c.trainCampCity = b.trainCampCity;
        if (b.trainCampImg != null) c.trainCampImg = b.trainCampImg;
        if (b.auditMethod != null) c.auditMethod = b.auditMethod;
        if (b.categoryId != null) c.categoryId = b.categoryId;
        return "ok";
    }

    private Object dissolve(Req req) {
        Camp c = camp(req, "trainCampId");
        need(c, req.user, Camps.CREATOR);
        data.camps.remove(c.id);
        data.applies.values().removeIf(a -> a.campId == c.id);
        data.dynamics.values().removeIf(d -> d.campId == c.id);
        data.userDynamics.values().removeIf(ud -> ud.campId == c.id);
        messages.removeIf(m -> m.trainCampId == c.id);
        return "ok";
    }

    private Object transfer(Req req) {
        Camp c = camp(req, "trainCampId");
        need(c, req.user, Camps.CREATOR);
        int to = req.getInt("userId", 0);
        if (to == req.user.id) throw new Fail("不能转让给自己");
        if (Camps.role(c, to) == Camps.NONE) throw new Fail("该用户不是训练营成员");
        c.members.put(to, Camps.CREATOR);
        // 原创始人成为管理员
        c.members.put(req.user.id, Camps.ADMIN);
        return "ok";
    }

    /** 我创建的（created=true）或我加入的训练营，新的在前 */
    private List<Map<String, Object>> myCamps(int userId, boolean created) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Camp> all = new ArrayList<>(data.camps.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Camp c = all.get(i);
            int role = Camps.role(c, userId);
            if (role == Camps.NONE) continue;
            if (created == (role == Camps.CREATOR)) list.add(data.trainBean(c, userId));
        }
        return list;
    }

    /** 全部训练营：id 为自己（或不传）时按名称搜索全部训练营，id 为别人时是他所在的训练营 */
    private Object all(Req req) {
        int id = req.getInt("id", 0);
        String name = req.get("trainCampName");
        if (id == 0 || id == req.user.id) return page(req, data.search(name, req.user.id));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : ofUser(id, req.user.id)) {
            if (blank(name) || String.valueOf(m.get("trainCampName")).contains(name.trim())) list.add(m);
        }
        return page(req, list);
    }

    /** 推荐训练营：某个运动分类（categoryId 为 0 或不传时全部）的训练营，人多的在前，isJoin 相对于 id */
    private Object recommend(Req req) {
        int viewer = req.getInt("id", req.user.id);
        int categoryId = req.getInt("categoryId", 0);
        String name = req.get("trainCampName");
        List<Camp> list = new ArrayList<>();
        for (Camp c : data.camps.values()) {
            if ((categoryId == 0 || c.categoryId == categoryId) && Camps.matches(c, name)) list.add(c);
        }
        list.sort((a, b) -> a.members.size() != b.members.size()
                ? b.members.size() - a.members.size() : b.id - a.id);
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Camp c : list) beans.add(data.trainBean(c, viewer));
        return page(req, beans);
    }

    /** 个人主页的训练营：主页主人（beSeenUserId）所在的训练营，isJoin 相对于来看的人（seeUserId） */
    private Object home(Req req) {
        int owner = req.getInt("beSeenUserId", req.user.id);
        int viewer = req.getInt("seeUserId", req.user.id);
        return page(req, ofUser(owner, viewer));
    }

    /** 用户所在的全部训练营（创建的在前，再按新旧） */
    private List<Map<String, Object>> ofUser(int userId, int viewerId) {
        List<Map<String, Object>> created = new ArrayList<>();
        List<Map<String, Object>> joined = new ArrayList<>();
        List<Camp> all = new ArrayList<>(data.camps.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Camp c = all.get(i);
            int role = Camps.role(c, userId);
            if (role == Camps.CREATOR) created.add(data.trainBean(c, viewerId));
            else if (role != Camps.NONE) joined.add(data.trainBean(c, viewerId));
        }
        created.addAll(joined);
        return created;
    }

    // ---------------------------------------------------------------- 加入、退出与审核

    private Object join(Req req) {
        JoinBody b = body(req, JoinBody.class);
        Camp c = camp(b.trainCampId);
        User u = req.user;
        if (c.members.containsKey(u.id)) throw new Fail("您已是该训练营成员");
        if (data.pendingApply(c.id, u.id) != null) throw new Fail("已提交申请，请等待审核");
        if (c.auditMethod == 0) {
            c.members.put(u.id, Camps.MEMBER);
            return "ok";
        }
        Apply a = new Apply();
        a.id = data.newId();
        a.campId = c.id;
        a.userId = u.id;
        a.applyAudit = orEmpty(b.applyAudit);
        a.createTime = Camps.now();
        data.applies.put(a.id, a);
        String content = u.name + "申请加入训练营「" + c.trainCampName + "」"
                + (a.applyAudit.isEmpty() ? "" : "：" + a.applyAudit);
        for (int to : Camps.managers(c, Camps.ADMIN)) {
            messages.send(to, Messages.APPLY, "加入申请", content, c.id, c.id);
        }
        return "ok";
    }

    private Object out(Req req) {
        Camp c = camp(req, "trainCampId");
        int role = need(c, req.user, Camps.MEMBER);
        if (role == Camps.CREATOR) throw new Fail("创始人不能退出训练营，请先转让");
        data.removeMember(c, req.user.id);
        return "ok";
    }

    private Object applyList(Req req) {
        Camp c = camp(req, "trainCampId");
        need(c, req.user, Camps.ASSISTANT);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Apply> all = new ArrayList<>(data.applies.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Apply a = all.get(i);
            if (a.campId != c.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("name", data.name(a.userId));
            m.put("headerImage", data.headerImage(a.userId));
            m.put("applyAudit", a.applyAudit);
            list.add(m);
        }
        return page(req, list);
    }

    private Object audit(Req req) {
        VerifyBody b = body(req, VerifyBody.class);
        Apply a = data.applies.get(b.id);
        if (a == null) throw new Fail("申请不存在或已处理");
        Camp c = camp(a.campId);
        need(c, req.user, Camps.ASSISTANT);
        int audit = b.audit == null ? -1 : b.audit;
        if (audit != 0 && audit != 1) throw new Fail("审核结果不正确");
        data.applies.remove(a.id);
        if (audit == 0) {
            if (!c.members.containsKey(a.userId)) c.members.put(a.userId, Camps.MEMBER);
            messages.send(a.userId, Messages.APPLY_ACCEPTED, "申请已通过",
                    "你已加入训练营「" + c.trainCampName + "」", c.id, c.id);
        } else {
            messages.send(a.userId, Messages.APPLY_REFUSED, "申请未通过",
                    "你加入训练营「" + c.trainCampName + "」的申请被拒绝", c.id, c.id);
        }
        return "ok";
    }

    // ---------------------------------------------------------------- 成员与角色

    /** 成员列表：可按角色、名称筛选；带 page 和 size 时分页，否则一次返回全部 */
    private Object members(Req req) {
        Camp c = camp(req, "trainCampId");
        String roleParam = req.get("role");
        Integer role = blank(roleParam) ? null : req.getInt("role", -1);
        String name = req.get("name");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int r = Camps.CREATOR; r <= Camps.MEMBER; r++) {
            if (role != null && role != r) continue;
            for (Map.Entry<Integer, Integer> e : c.members.entrySet()) {
                if (e.getValue() != r) continue;
                if (!blank(name) && !data.name(e.getKey()).contains(name.trim())) continue;
                list.add(data.member(c, e.getKey()));
            }
        }
        if (blank(req.get("page")) || blank(req.get("size"))) return page(list, 1, Math.max(list.size(), 1));
        return page(req, list);
    }

    /** 设角色：创始人可设 1–4；管理员只能在教练组、助理组、队员组之间调整 */
    private Object setRole(Req req) {
        Camp c = camp(req, "trainCampId");
        int mine = need(c, req.user, Camps.ADMIN);
        int userId = req.getInt("userId", 0);
        int role = req.getInt("role", -1);
        int current = Camps.role(c, userId);
        if (current == Camps.NONE) throw new Fail("该用户不是训练营成员");
        if (current == Camps.CREATOR) throw new Fail("不能修改创始人的角色，请使用转让");
        if (role < Camps.ADMIN || role > Camps.MEMBER) throw new Fail("角色不正确");
        if (mine != Camps.CREATOR && (role <= mine || current <= mine)) throw new Fail("没有权限");
        c.members.put(userId, role);
        return "ok";
    }

    /** 移出成员（userId 可以是逗号分隔的多个）：只能移出角色比自己低的成员 */
    private Object removeMembers(Req req) {
        Camp c = camp(req, "trainCampId");
        int mine = need(c, req.user, Camps.ASSISTANT);
        List<Integer> ids = ids(req.get("userId"));
        for (int userId : ids) {
            int role = Camps.role(c, userId);
            if (role == Camps.NONE) throw new Fail("该用户不是训练营成员");
            if (role <= mine) throw new Fail("没有权限移出该成员");
        }
        for (int userId : ids) data.removeMember(c, userId);
        return "ok";
    }

    // ---------------------------------------------------------------- 动态：公告与任务

    /** 训练营动态：type 1 只有任务，0 只有公告，其他（2）全部；队员只看到分给自己的任务 */
    private Object dynamics(Req req) {
        Camp c = camp(req, "trainCampId");
        int role = need(c, req.user, Camps.MEMBER);
        int type = req.getInt("type", 2);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Dynamic> all = new ArrayList<>(data.dynamics.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Dynamic d = all.get(i);
            if (d.campId != c.id) continue;
            if ((type == Camps.TASK || type == Camps.NOTICE) && d.type != type) continue;
            if (d.type == Camps.TASK && role == Camps.MEMBER && data.record(d.id, req.user.id) == null) continue;
            list.add(data.dynamicBean(d, req.user.id));
        }
        return page(req, list);
    }

    private Object createNotice(Req req) {
        DynamicBody b = body(req, DynamicBody.class);
        Camp c = camp(b.trainCampId);
        need(c, req.user, Camps.ASSISTANT);
        if (blank(b.title)) throw new Fail("请输入标题");
        Dynamic d = newDynamic(c, req.user, Camps.NOTICE, b);
        for (int to : c.members.keySet()) {
            if (to != req.user.id) {
                messages.send(to, Messages.NOTICE, "新公告", req.user.name + "发布了公告：" + d.title, d.id, c.id);
            }
        }
        return String.valueOf(d.id);
    }

    private Object notices(Req req) {
        Camp c = camp(req, "trainCampId");
        List<Map<String, Object>> list = new ArrayList<>();
        List<Dynamic> all = new ArrayList<>(data.dynamics.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Dynamic d = all.get(i);
            if (d.campId == c.id && d.type == Camps.NOTICE) list.add(data.announcement(d, c, req.user.id));
        }
        return page(req, list);
    }

    /** 修改公告或任务：只改传了的字段 */
    private Object updateDynamic(Req req, int type) {
        DynamicBody b = body(req, DynamicBody.class);
        if (b.id == null) throw new Fail("缺少id");
        Dynamic d = dynamic(b.id, type);
        need(camp(d.campId), req.user, Camps.ASSISTANT);
        if (b.title != null) {
            if (blank(b.title)) throw new Fail("请输入标题");
            d.title = b.title;
        }
        if (b.introduction != null) d.introduction = b.introduction;
        if (type == Camps.TASK) {
            if (b.img != null) d.img = b.img;
            if (b.endTime != null) d.endTime = endTime(b.endTime);
        }
        return "ok";
    }

    private Object deleteDynamic(Req req) {
        Dynamic d = dynamic(req.getInt("dynamicId", 0), -1);
        need(camp(d.campId), req.user, Camps.ASSISTANT);
        Set<Integer> records = new LinkedHashSet<>();
        for (UserDynamic ud : data.records(d.id)) records.add(ud.id);
        data.dynamics.remove(d.id);
        data.userDynamics.keySet().removeAll(records);
        messages.removeIf(m -> m.trainCampId == d.campId
                && ((m.code == Messages.TASK || m.code == Messages.NOTICE) && m.linkDataId == d.id
                || (m.code == Messages.WORK_SUBMITTED || m.code == Messages.WORK_REVIEWED) && records.contains(m.linkDataId)));
        return "ok";
    }

    /** 发布任务：给选中的成员（没选时给队员组全体）各建一条任务记录，并发消息 */
    private Object createTask(Req req) {
        DynamicBody b = body(req, DynamicBody.class);
        Camp c = camp(b.trainCampId);
        need(c, req.user, Camps.ASSISTANT);
        if (blank(b.title)) throw new Fail("请输入标题");
        String end = endTime(b.endTime);
        LocalDateTime endAt = Camps.parseTime(end);
        if (endAt != null && !endAt.isAfter(LocalDateTime.now())) throw new Fail("截止时间要晚于现在");
        Set<Integer> users = new LinkedHashSet<>();
        if (b.userIds != null && !b.userIds.isEmpty()) {
            for (Integer id : b.userIds) {
                if (id == null || !c.members.containsKey(id)) throw new Fail("所选成员不在该训练营中");
                users.add(id);
            }
        } else {
            for (Map.Entry<Integer, Integer> e : c.members.entrySet()) {
                if (e.getValue() == Camps.MEMBER) users.add(e.getKey());
            }
        }
        if (users.isEmpty()) throw new Fail("训练营还没有队员，请先选择参与任务的成员");
        Dynamic d = newDynamic(c, req.user, Camps.TASK, b);
        d.endTime = end;
        d.selfCheck = Boolean.TRUE.equals(b.isSelfCheck) || Boolean.TRUE.equals(b.selfCheck);
        for (int userId : users) {
            UserDynamic ud = new UserDynamic();
            ud.id = data.newId();
            ud.dynamicId = d.id;
            ud.campId = c.id;
            ud.userId = userId;
            data.userDynamics.put(ud.id, ud);
            messages.send(userId, Messages.TASK, "新任务", req.user.name + "发布了任务：" + d.title, d.id, c.id);
        }
        return String.valueOf(d.id);
    }

    private Dynamic newDynamic(Camp c, User author, int type, DynamicBody b) {
        Dynamic d = new Dynamic();
        d.id = data.newId();
        d.campId = c.id;
        d.type = type;
        d.authorId = author.id;
        d.title = b.title.trim();
        d.introduction = orEmpty(b.introduction);
        d.img = orEmpty(b.img);
        d.createTime = Camps.now();
        data.dynamics.put(d.id, d);
        return d;
    }

    /** 任务详情：roleFlag 为训练营的管理者（角色 0–3），operate 为自己任务记录的状态 */
    private Object taskInfo(Req req) {
        Dynamic d = dynamic(req.getInt("dynamicId", 0), Camps.TASK);
        int role = need(camp(d.campId), req.user, Camps.MEMBER);
        UserDynamic mine = data.record(d.id, req.user.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", d.title);
        m.put("introduction", d.introduction);
        m.put("createTime", d.createTime);
        m.put("endTime", d.endTime);
        m.put("name", data.name(d.authorId));
        m.put("headerImage", data.headerImage(d.authorId));
        m.put("roleFlag", role <= Camps.ASSISTANT);
        m.put("operate", Camps.operate(d, mine));
        m.put("userDynamicId", mine == null ? 0 : mine.id);
        return m;
    }

    /** 任务完成情况：isComplete=false 为未完成；isComplete=true 时再按 isComment 分已点评/待点评 */
    private Object completion(Req req) {
        Dynamic d = dynamic(req.getInt("dynamicId", 0), Camps.TASK);
        need(camp(d.campId), req.user, Camps.ASSISTANT);
        boolean isComplete = Boolean.parseBoolean(req.get("isComplete"));
        boolean isComment = Boolean.parseBoolean(req.get("isComment"));
        List<UserDynamic> records = new ArrayList<>();
        for (UserDynamic ud : data.records(d.id)) {
            if (ud.complete != isComplete) continue;
            if (isComplete && ud.comment != isComment) continue;
            records.add(ud);
        }
        if (isComplete) records.sort((a, b) -> Long.compare(a.completeSeq, b.completeSeq));
        List<Map<String, Object>> list = new ArrayList<>();
        for (UserDynamic ud : records) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", ud.userId);
            m.put("name", data.name(ud.userId));
            m.put("headerImage", data.headerImage(ud.userId));
            m.put("isComment", ud.comment);
            m.put("isComplete", ud.complete);
            m.put("userDynamicId", ud.id);
            list.add(m);
        }
        return page(req, list);
    }

    /** 提交作业（again=true 为再次提交）；自查任务提交即为已自查 */
    private Object submit(Req req, boolean again) {
        WorkBody b = body(req, WorkBody.class);
        UserDynamic ud = ownRecord(b.userDynamicId, req.user);
        Dynamic d = dynamic(ud.dynamicId, Camps.TASK);
        Camp c = camp(d.campId);
        if (Camps.isStop(d)) throw new Fail("任务已截止");
        if (d.selfCheck) {
            if (again) throw new Fail("自查任务不需要提交作业");
            if (ud.complete) throw new Fail("已经自查过了");
            ud.work = orEmpty(b.work);
        } else {
            if (!again && ud.complete) throw new Fail("作业已提交，请勿重复提交");
            if (blank(b.work) && blank(b.url)) throw new Fail("请上传作业");
            ud.work = orEmpty(b.work);
            ud.url = blank(b.url) ? null : b.url;
            ud.filename = b.filename;
            ud.fileType = b.fileType;
            ud.fileId = ud.url == null ? 0 : data.newId();
            ud.comment = false;
        }
        ud.complete = true;
        ud.completeTime = Camps.now();
        ud.completeSeq = data.newCompleteSeq();
        if (!d.selfCheck) {
            for (int to : Camps.managers(c, Camps.ASSISTANT)) {
                if (to != req.user.id) {
                    messages.send(to, Messages.WORK_SUBMITTED, "作业待点评",
                            req.user.name + "提交了任务：" + d.title, ud.id, c.id);
                }
            }
        }
        return "ok";
    }

    /** 撤回提交：只能撤回还没点评的作业 */
    private Object revoke(Req req) {
        UserDynamic ud = ownRecord(req.getInt("userDynamicId", 0), req.user);
        if (!ud.complete) throw new Fail("还没有提交，无需撤回");
        if (ud.comment) throw new Fail("作业已点评，不能撤回");
        ud.complete = false;
        ud.work = null;
        ud.url = null;
        ud.filename = null;
        ud.fileType = 0;
        ud.fileId = 0;
        ud.completeTime = null;
        ud.completeSeq = 0;
        return "ok";
    }

    /** 查看作业：本人或训练营的管理者 */
    private Object getWork(Req req) {
        UserDynamic ud = record(req.getInt("userDynamicId", 0));
        if (ud.userId != req.user.id) need(camp(ud.campId), req.user, Camps.ASSISTANT);
        return data.homework(ud);
    }

    /** 点评作业：管理者加一条点评，作业标为已点评，并通知队员 */
    private Object review(Req req) {
        WorkBody b = body(req, WorkBody.class);
        UserDynamic ud = record(b.userDynamicId);
        Camp c = camp(ud.campId);
        need(c, req.user, Camps.ASSISTANT);
        if (!ud.complete) throw new Fail("作业还没有提交");
        if (blank(b.comment) && blank(b.url)) throw new Fail("请输入点评内容");
        Comment cm = new Comment();
        cm.coachId = req.user.id;
        cm.comment = orEmpty(b.comment);
        cm.url = blank(b.url) ? null : b.url;
        cm.filename = b.filename;
        cm.fileType = b.fileType;
        cm.createTime = Camps.now();
        ud.comments.add(cm);
        ud.comment = true;
        Dynamic d = data.dynamics.get(ud.dynamicId);
        messages.send(ud.userId, Messages.WORK_REVIEWED, "作业已点评",
                req.user.name + "点评了你的任务：" + (d == null ? "" : d.title), ud.id, c.id);
        return "ok";
    }

    // ---------------------------------------------------------------- 工具

    private Camp camp(Req req, String param) {
        return camp(req.getInt(param, 0));
    }

    private Camp camp(int id) {
        Camp c = data.camps.get(id);
        if (c == null) throw new Fail("训练营不存在");
        return c;
    }

    /** type 为 -1 时不限类型 */
    private Dynamic dynamic(int id, int type) {
        Dynamic d = data.dynamics.get(id);
        if (d == null || (type >= 0 && d.type != type)) {
            throw new Fail(type == Camps.NOTICE ? "公告不存在" : type == Camps.TASK ? "任务不存在" : "动态不存在");
        }
        return d;
    }

    private UserDynamic record(int id) {
        UserDynamic ud = data.userDynamics.get(id);
        if (ud == null) throw new Fail("作业不存在");
        return ud;
    }

    private UserDynamic ownRecord(int id, User u) {
        UserDynamic ud = record(id);
        if (ud.userId != u.id) throw new Fail("这不是你的任务");
        return ud;
    }

    /** 要求是成员且角色不高于 maxRole（数字越小权限越大），返回角色 */
    private static int need(Camp c, User u, int maxRole) {
        int role = Camps.role(c, u.id);
        if (role == Camps.NONE) throw new Fail("您不是该训练营成员");
        if (role > maxRole) throw new Fail("没有权限");
        return role;
    }

    private static String endTime(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        LocalDateTime t = Camps.parseTime(s);
        if (t == null) throw new Fail("截止时间格式不正确");
        return t.format(Camps.TIME);
    }

    private static <T> T body(Req req, Class<T> type) {
        T b;
        try {
            b = req.json(type);
        } catch (RuntimeException e) {
            throw new Fail("请求内容格式不正确");
        }
        if (b == null) throw new Fail("请求内容为空");
        return b;
    }

    private static List<Integer> ids(String csv) {
        List<Integer> list = new ArrayList<>();
        if (csv != null) {
            for (String p : csv.split(",")) {
                if (p.trim().isEmpty()) continue;
                try {
                    list.add(Integer.parseInt(p.trim()));
                } catch (NumberFormatException e) {
                    throw new Fail("id 不正确");
                }
            }
        }
        if (list.isEmpty()) throw new Fail("缺少id");
        return list;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** 按请求的 page（默认 1）和 size（默认 10）分页 */
    static Map<String, Object> page(Req req, List<?> all) {
        return page(all, req.getInt("page", 1), req.getInt("size", 10));
    }

    /** 分页结果（PageBean）：current, pages, size, total, records */
    static Map<String, Object> page(List<?> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        int total = all.size();
        int from = Math.min((page - 1) * size, total);
        int to = Math.min(from + size, total);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current", page);
        m.put("pages", (total + size - 1) / size);
        m.put("size", size);
        m.put("total", total);
        m.put("records", new ArrayList<>(all.subList(from, to)));
        return m;
    }
}
