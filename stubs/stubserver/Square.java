// 替身服务器：广场作为数据持有的内容（广告、各运动类别的示范视频、拍摄指导视频、最新版本）
// 和用户提交的意见反馈。示范内容的文件在启动时生成，存进文件库，从 <本服务器>/files/<key> 读取。
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Square {
    /** 启动时持有的最新版本（与应用内写定的版本相同） */
    static final String VERSION = "2.1.2";

    /** 一条广告；字段名与应用的 AdBean 一致 */
    static class Ad {
        String imgUrl;
        String title;
        int type;
        String textUrl;
    }

    /** 一个示范视频；字段名与应用的 SportVideoBean 一致 */
    static class SampleVideo {
        int id;
        int categoryId;
        int fileType = 2;
        String filename;
        String url;
        String thumbnail;
        double duration;
        String createTime;
        int size;
        String fileHash;
        String mime = "video/mp4";
    }

    /** 一条意见反馈 */
    static class Advice {
        int id;
        int userId;
        String content;
        String createTime;
    }

    /** 图文广告与网页广告（训练营广告按当时的训练营生成） */
    final List<Ad> ads = new ArrayList<>();
    final List<SampleVideo> videos = new ArrayList<>();
    /** 拍摄指导（PhotoVideoBean 形状）：运动类别 → 指导视频 */
    final List<Map<String, Object>> instructs = new ArrayList<>();
    /** 广告图，训练营没有封面时用 */
    String campAdImage;
    /** 当前发布的最新版本及其安装包地址 */
    String version;
    String versionUrl;
    final List<Advice> advices = new ArrayList<>();

    private static final int[] COLORS = {0xE8663C, 0x2CC09C, 0x3C7DE8, 0xE8B83C, 0x3CB8E8, 0x9C5CE0};

    /** 生成示范内容的文件并登记；base 为本服务器地址（以 / 结尾） */
    void load(Store store, Cloud cloud, String base) {
        String files = base + "files/";
        String now = Cloud.now();

        cloud.put("ad-guide.png", SampleMedia.png(640, 280, 0x2CC09C));
        cloud.put("ad-camp.png", SampleMedia.png(640, 280, 0x3C7DE8));
        cloud.put("ad-about.png", SampleMedia.png(640, 280, 0xE8663C));
        cloud.put("about.html", SampleMedia.html("关于教练助手",
                "教练助手帮助教练拍摄、分析训练视频，管理学员，组织训练营，发布训练任务并点评作业。"));

        Ad guide = new Ad();
        guide.imgUrl = files + "ad-guide.png";
        guide.title = "新手指南";
        guide.type = 1;
        guide.textUrl = "<h3>新手指南</h3><p>1. 在“拍摄”里录制训练视频，或从相册导入。</p>"
                + "<p>2. 打开视频使用画线、角度、慢放和对比工具分析动作。</p>"
                + "<p>3. 创建或加入训练营，完成教练发布的训练任务。</p>";
        ads.add(guide);
        Ad about = new Ad();
        about.imgUrl = files + "ad-about.png";
        about.title = "关于教练助手";
        about.type = 3;
        about.textUrl = files + "about.html";
        ads.add(about);
        campAdImage = files + "ad-camp.png";

        for (int i = 0; i < store.categories.size(); i++) {
            Store.Category c = store.categories.get(i);
            int color = COLORS[i % COLORS.length];
            String[] titles = {c.name + "基础动作示范", c.name + "进阶训练示范"};
            byte[] first = null;
            for (int j = 0; j < titles.length; j++) {
                String key = "sample-" + c.id + "-" + (j + 1);
                byte[] video = SampleMedia.mp4(128, 64, 6, 500, j == 0 ? color : color ^ 0x404040);
                if (j == 0) first = video;
                cloud.put(key + ".mp4", video);
                cloud.put(key + ".png", SampleMedia.png(128, 64, j == 0 ? color : color ^ 0x404040));
                SampleVideo v = new SampleVideo();
                v.id = store.nextId();
                v.categoryId = c.id;
                v.filename = titles[j];
                v.url = files + key + ".mp4";
                v.thumbnail = files + key + ".png";
                v.duration = SampleMedia.mp4Duration(video);
                v.createTime = now;
                v.size = video.length;
                v.fileHash = Cloud.etag(video);
                videos.add(v);
            }

            String key = "instruct-" + c.id + ".mp4";
            cloud.put(key, first);
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("id", c.id);
            vo.put("fileType", 2);
            vo.put("url", files + key);
            vo.put("introduction", c.name + "拍摄指导：机位与身体侧面垂直，完整拍到起始到结束的动作");
            List<Map<String, Object>> vos = new ArrayList<>();
            vos.add(vo);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", c.id);
            group.put("name", c.name);
            group.put("instructVideoVos", vos);
            instructs.add(group);
        }
        publish(cloud, base, VERSION);
    }

    /** 发布一个版本：生成它的安装包放进文件库，之后“最新版本”接口给出它 */
    void publish(Cloud cloud, String base, String v) {
        String key = "lzn-" + v + ".apk";
        cloud.put(key, SampleMedia.apk(v));
        version = v;
        versionUrl = base + "files/" + key;
    }
}
