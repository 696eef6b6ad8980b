// 替身服务器：教练的学员的内存数据，以及学员姓名的拼音首字母（学员列表按它分组）。
// 所有读写都在 store 的锁内进行。
package stubserver;

import java.text.Collator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Students {
    /** 一个学员；字段名与应用的 StudentPageBean 一致（markQty、total、firstLetter 在应答时补上） */
    static class Student {
        int id;
        transient int coachId;
        String name;
        String mobile = "";
        String headerImage = "";
        String birthday = "";
        double height;
        double weight;
        String org = "";
        String city = "";
        String createTime;
    }

    /** 学员：id → 记录 */
    final Map<Integer, Student> students = new LinkedHashMap<>();

    private final Store store;

    Students(Store store) {
        this.store = store;
    }

    /** 教练自己的一个学员，没有时返回 null */
    Student own(int coachId, int studentId) {
        synchronized (store) {
            Student st = students.get(studentId);
            return st != null && st.coachId == coachId ? st : null;
        }
    }

    /** 教练的学员 */
    List<Student> of(int coachId) {
        synchronized (store) {
            List<Student> list = new ArrayList<>();
            for (Student st : students.values()) {
                if (st.coachId == coachId) list.add(st);
            }
            return list;
        }
    }

    int countOf(int coachId) {
        return of(coachId).size();
    }

    /** 学员姓名，没有这个学员时返回 null */
    String nameOf(int studentId) {
        synchronized (store) {
            Student st = students.get(studentId);
            return st == null ? null : st.name;
        }
    }

    // 按拼音排序时各字母的第一个汉字（GB2312 一级汉字按拼音排列，没有以 I、U、V 开头的拼音）
    private static final String BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    // 一级汉字的最后一个；排在它后面的（二级汉字、其他汉字）无法按拼音归类
    private static final String LAST = "座";

    /** 姓名的首字母：英文字母取大写，常用汉字取拼音首字母，其他为 # */
    static String firstLetter(String name) {
        if (name == null || name.trim().isEmpty()) return "#";
        char c = name.trim().charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        }
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) return "#";
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        if (collator.compare(s, LAST) > 0) return "#";
        for (int i = BOUNDS.length() - 1; i >= 0; i--) {
            if (collator.compare(s, String.valueOf(BOUNDS.charAt(i))) >= 0) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "#";
    }
}
