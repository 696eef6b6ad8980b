// 替身服务器：StudentService 的接口（教练的学员：列表、详情、新增、修改）。
// 学员的 total、markQty 来自归档到他名下的云端文件；列表按姓名拼音首字母排序。
package stubserver;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Cloud.CloudFile;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Students.Student;

class StudentApi {
    static void register(StubServer s) {
        Store store = s.store;
        Students students = s.students;
        s.accountPart((u, m) -> m.put("studentQty", students.countOf(u.id)));

        s.user("GET", "/app/student/list/all", req -> {
            synchronized (store) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Student st : students.of(req.user.id)) list.add(bean(s, st));
                Collator collator = Collator.getInstance(Locale.CHINA);
                // A–Z 在前，# 在最后；同一字母内按姓名
                list.sort(Comparator.<Map<String, Object>, String>comparing(m -> {
                    String letter = (String) m.get("firstLetter");
                    return "#".equals(letter) ? "~" : letter;
                }).thenComparing(m -> (String) m.get("name"), collator));
                return list;
            }
        });
        s.user("GET", "/app/student/{studentId}", req -> {
            synchronized (store) {
                return bean(s, own(students, req));
            }
        });
        s.user("POST", "/app/student/add", req -> {
            Student st = new Student();
            st.coachId = req.user.id;
            apply(st, req);
            if (st.name == null || st.name.isEmpty()) throw new Fail("请输入学员姓名");
            synchronized (store) {
                for (Student other : students.of(req.user.id)) {
                    if (!st.mobile.isEmpty() && st.mobile.equals(other.mobile)) throw new Fail("该手机号的学员已存在");
                }
                st.id = store.nextId();
                st.createTime = Cloud.now();
                students.students.put(st.id, st);
            }
            return "ok";
        });
        s.user("POST", "/app/student/update", req -> {
            synchronized (store) {
                Student st = own(students, req);
                String mobile = req.get("mobile");
                if (mobile != null && !mobile.trim().isEmpty()) {
                    for (Student other : students.of(req.user.id)) {
                        if (other.id != st.id && mobile.trim().equals(other.mobile)) throw new Fail("该手机号的学员已存在");
                    }
                }
                String name = req.get("name");
                if (name != null && name.trim().isEmpty()) throw new Fail("请输入学员姓名");
                apply(st, req);
            }
            return "ok";
        });
    }

    /** 请求里出现的字段写进学员（没出现的不动） */
    private static void apply(Student st, Req req) {
        String v;
        if ((v = req.get("name")) != null) st.name = v.trim();
        if ((v = req.get("mobile")) != null) {
            v = v.trim();
            if (!v.isEmpty() && !v.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            st.mobile = v;
        }
        if ((v = req.get("headerImage")) != null) st.headerImage = v.trim();
        if ((v = req.get("birthday")) != null) st.birthday = v.trim();
        if ((v = req.get("height")) != null) st.height = number(v, "身高");
        if ((v = req.get("weight")) != null) st.weight = number(v, "体重");
        if ((v = req.get("org")) != null) st.org = v.trim();
        if ((v = req.get("city")) != null) st.city = v.trim();
    }

    private static double number(String v, String what) {
        if (v.trim().isEmpty()) return 0;
        try {
            double d = Double.parseDouble(v.trim());
            if (d < 0 || Double.isNaN(d) || Double.isInfinite(d)) throw new NumberFormatException();
            return d;
        } catch (NumberFormatException e) {
            throw new Fail(what + "格式不正确");
        }
    }

    private static Student own(Students students, Req req) {
        String id = req.get("studentId");
        if (id == null) id = req.get("id");
        Student st = students.own(req.user.id, CloudApi.parseInt(id));
        if (st == null) throw new Fail("学员不存在");
        return st;
    }

    /** 应答里的一个学员（StudentPageBean） */
    static Map<String, Object> bean(StubServer s, Student st) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.id);
        m.put("name", st.name);
        m.put("mobile", st.mobile);
        m.put("headerImage", st.headerImage);
        m.put("birthday", st.birthday);
        m.put("height", st.height);
        m.put("weight", st.weight);
        m.put("org", st.org);
        m.put("city", st.city);
        m.put("createTime", st.createTime);
        int total = 0;
        int marked = 0;
        for (CloudFile f : s.cloud.ofStudent(st.id)) {
            total++;
            if (f.isMark) marked++;
        }
        m.put("markQty", marked);
        m.put("total", total);
        m.put("firstLetter", Students.firstLetter(st.name));
        return m;
    }
}
