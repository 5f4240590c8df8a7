// Stand-in for the content server's catalogue (part of the server stand-in, see ContentServer):
// programmes (albums) with their episodes, categories, specials and recommended items, loaded
// from catalogue.json on the class path, and the JSON shapes of the app's beans built from them.
package com.tortemex.tvfm.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalogue {

    static final class Program {
        JSONObject spec;
        String id, name, initials;
        boolean paid, whole, hidden;
        int trial, age;
        long listen, subs, praise;
        List<Episode> episodes = new ArrayList<>();
        List<String> cats;

        /** price of the whole programme, or of one episode when sold per episode */
        double unitPrice() {
            String p = spec.getString(whole ? "price" : "rprice"), d = spec.getString(whole ? "disc" : "rdisc");
            double price = p == null ? 0 : Double.parseDouble(p), disc = d == null ? 0 : Double.parseDouble(d);
            return disc > 0 && disc <= price ? disc : price;
        }

        Episode last() {
            return episodes.get(episodes.size() - 1);
        }
    }

    static final class Episode {
        Program p;
        int n, duration;
        String id, title, initials;
        long listen, publishTime;

        boolean needBuy() {
            return p.paid && n > p.trial;
        }
    }

    final String base;
    final JSONObject raw;
    final long now = System.currentTimeMillis() / 1000;
    final List<Program> programs = new ArrayList<>();
    final Map<String, Program> programById = new HashMap<>();
    final Map<String, Episode> episodeById = new HashMap<>();

    Catalogue(String base) {
        this.base = base;
        try (InputStream in = Catalogue.class.getClassLoader().getResourceAsStream("catalogue.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
            raw = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json", e);
        }
        for (Object o : raw.getJSONArray("programs")) {
            JSONObject s = (JSONObject) o;
            Program p = new Program();
            p.spec = s;
            p.id = s.getString("id");
            p.name = s.getString("name");
            p.initials = initials(p.name);
            p.paid = s.containsKey("sale");
            p.whole = "1".equals(s.getString("sale"));
            p.hidden = s.getIntValue("hide") == 1;
            p.trial = s.getIntValue("trial");
            p.age = s.getIntValue("age");
            p.listen = s.getLongValue("listen");
            p.subs = s.getLongValue("subs");
            p.praise = s.getLongValue("praise");
            p.cats = Arrays.asList(s.getString("cat") == null ? new String[0] : s.getString("cat").split(","));
            JSONArray titles = s.getJSONArray("titles");
            int count = titles != null ? titles.size() : s.getIntValue("n");
            for (int n = 1; n <= count; n++) {
                Episode e = new Episode();
                e.p = p;
                e.n = n;
                e.id = p.id + String.format(Locale.US, "%03d", n);
                e.title = titles != null ? titles.getString(n - 1)
                        : s.containsKey("fmt") ? String.format(Locale.US, s.getString("fmt"), n) : p.name + " 第" + n + "集";
                e.initials = initials(e.title);
                // lengths vary a little around the programme's own
                e.duration = s.getIntValue("dur") + ((n * 37) % 11 - 5) * s.getIntValue("dur") / 50;
                e.listen = p.listen * 2 / (n + 1);
                e.publishTime = now - (p.age + count - n) * 86400L - 3600;
                p.episodes.add(e);
                episodeById.put(e.id, e);
            }
            programs.add(p);
            programById.put(p.id, p);
        }
    }

    /** pinyin initials of the Chinese characters, other letters and digits kept, lower case */
    static String initials(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
            if (py != null && py.length > 0) sb.append(py[0].charAt(0));
            else if (Character.isLetterOrDigit(c)) sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }

    static boolean matches(String text, String initials, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        return text.toLowerCase(Locale.ROOT).contains(k) || initials.contains(k.replace(" ", ""));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static String count(long n) {
        return n >= 10000 ? String.format(Locale.US, "%.1f万", n / 10000.0) : String.valueOf(n);
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    String img(String id, int w, int h) {
        return base + "img/" + id + "_" + w + "x" + h + ".png";
    }

    /** the catalogue's browsable programmes */
    List<Program> visible() {
        List<Program> list = new ArrayList<>();
        for (Program p : programs) if (!p.hidden) list.add(p);
        return list;
    }

    boolean owns(Collection<String> owned, Episode e) {
        return owned.contains(e.p.id) || owned.contains(e.id);
    }

    /** whole programme bought, or every paid episode of it */
    boolean owns(Collection<String> owned, Program p) {
        if (owned.contains(p.id)) return true;
        if (!p.paid) return false;
        for (Episode e : p.episodes) if (e.needBuy() && !owned.contains(e.id)) return false;
        return true;
    }

    /** price of what is not yet owned: the whole programme, or the given episodes (all when none) */
    double price(Program p, List<String> rIds, Collection<String> owned) {
        if (!p.paid || owns(owned, p)) return 0;
        if (p.whole) return p.unitPrice();
        double sum = 0;
        for (Episode e : p.episodes)
            if (e.needBuy() && !owned.contains(e.id) && (rIds.isEmpty() || rIds.contains(e.id))) sum += p.unitPrice();
        return sum;
    }

    /** bought paid episodes of a programme */
    int boughtCount(Program p, Collection<String> owned) {
        int n = 0;
        for (Episode e : p.episodes) if (e.needBuy() && owns(owned, e)) n++;
        return n;
    }

    void images(JSONObject o, String id) {
        for (int[] s : new int[][]{{100, 100}, {130, 130}, {180, 240}, {194, 194}, {297, 194}, {370, 370}, {640, 640}})
            o.put("img" + s[0] + "_" + s[1], img(id, s[0], s[1]));
    }

    /** ProgramDetailsBean / ClassificationBean / SubBean / HotRecommendBean / SearchProgramBean / RankingBean */
    JSONObject program(Program p, Collection<String> owned) {
        JSONObject o = new JSONObject();
        JSONObject s = p.spec;
        o.put("id", p.id);
        o.put("programId", p.id);
        o.put("programName", p.name);
        o.put("shortName", p.name);
        o.put("compere", s.getString("by"));
        o.put("author", s.getString("by"));
        o.put("programDetails", s.getString("intro"));
        o.put("isFree", p.paid ? "2" : "1");
        o.put("saleType", p.paid ? s.getString("sale") : "0");
        if (p.paid) {
            int paidCount = p.episodes.size() - p.trial;
            o.put("programPrice", p.whole ? s.getString("price") : money(paidCount * Double.parseDouble(s.getString("rprice"))));
            o.put("programDiscountPrice", p.whole ? s.getString("disc") : money(paidCount * p.unitPrice()));
            o.put("resourcePrice", p.whole ? null : s.getString("rprice"));
            o.put("resourceDiscountPrice", p.whole ? null : s.getString("rdisc"));
        }
        o.put("isBuy", owns(owned, p) ? "1" : "2");
        images(o, p.id);
        o.put("programLogo", img(p.id, 370, 370));
        o.put("thumbnail", img(p.id, 194, 194));
        o.put("playerBackground", img(p.id, 640, 640));
        o.put("listenNum", String.valueOf(p.listen));
        o.put("listenNumShow", count(p.listen));
        o.put("subscribesNum", String.valueOf(p.subs));
        o.put("subscribesNumShow", count(p.subs));
        o.put("ratingStar", String.valueOf(p.praise));
        o.put("resourceNum", String.valueOf(p.episodes.size()));
        o.put("expectResNum", "0");
        o.put("isEnd", s.getIntValue("end") == 1 ? "1" : "0");
        Episode last = p.last();
        o.put("resourceId", last.id);
        o.put("resourceTitle", last.title);
        o.put("resourceCreateTime", String.valueOf(last.publishTime));
        o.put("updateTime", String.valueOf(last.publishTime));
        o.put("createTime", String.valueOf(p.episodes.get(0).publishTime));
        o.put("programStatus", "1");
        return o;
    }

    /** AudioPlayListBean / RankingBean / SpecialDetailsBean.ResourceListBean; no audio when it must be bought */
    JSONObject episode(Episode e, Collection<String> owned) {
        JSONObject o = new JSONObject();
        Program p = e.p;
        o.put("id", e.id);
        o.put("resourceId", e.id);
        o.put("title", e.title);
        o.put("resourceTitle", e.title);
        o.put("episode", String.valueOf(e.n));
        o.put("sort", String.valueOf(e.n));
        o.put("programId", p.id);
        o.put("programName", p.name);
        o.put("compere", p.spec.getString("by"));
        o.put("description", p.spec.getString("intro"));
        o.put("isFree", e.needBuy() ? "2" : "1");
        o.put("isBuy", owns(owned, e) ? "1" : "2");
        o.put("saleType", p.paid ? p.spec.getString("sale") : "0");
        if (p.paid && !p.whole) {
            o.put("resourcePrice", p.spec.getString("rprice"));
            o.put("resourceDiscountPrice", p.spec.getString("rdisc"));
        }
        o.put("duration", String.valueOf(e.duration));
        o.put("publishTime", String.valueOf(e.publishTime));
        o.put("updateTime", String.valueOf(e.publishTime));
        o.put("createTime", String.valueOf(e.publishTime));
        o.put("listenNum", String.valueOf(e.listen));
        o.put("listenNumShow", count(e.listen));
        images(o, p.id);
        o.put("programLogo", img(p.id, 370, 370));
        o.put("smallPictureUrl", img(p.id, 194, 194));
        o.put("middlePictureUrl", img(p.id, 370, 370));
        o.put("bigPictureUrl", img(p.id, 640, 640));
        JSONArray audio = new JSONArray();
        if (!e.needBuy() || owns(owned, e)) {
            JSONObject a = new JSONObject();
            a.put("filePath", audioUrl(e));
            a.put("isDefault", "1");
            a.put("size", String.valueOf(e.duration * 8000L));
            a.put("audioStream", "64");
            audio.add(a);
        }
        o.put("audiolist", audio);
        return o;
    }

    String audioUrl(Episode e) {
        return base + "audio/" + e.id + ".mp3";
    }

    List<JSONObject> episodes(Collection<Episode> list, Collection<String> owned) {
        List<JSONObject> out = new ArrayList<>();
        for (Episode e : list) out.add(episode(e, owned));
        return out;
    }

    List<JSONObject> programs(Collection<Program> list, Collection<String> owned) {
        List<JSONObject> out = new ArrayList<>();
        for (Program p : list) out.add(program(p, owned));
        return out;
    }

    /** a special's episodes from its "pid:from-to,…" spec */
    List<Episode> specialEpisodes(JSONObject special) {
        List<Episode> list = new ArrayList<>();
        for (String part : special.getString("items").split(",")) {
            String[] a = part.split("[:-]");
            for (int n = Integer.parseInt(a[1]); n <= Integer.parseInt(a[2]); n++)
                list.add(episodeById.get(a[0] + String.format(Locale.US, "%03d", n)));
        }
        return list;
    }

    JSONObject special(JSONObject spec) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "specialTitle", "specialSubTitle", "specialDesc"}) o.put(k, spec.get(k));
        List<Episode> list = specialEpisodes(spec);
        long listen = 0;
        for (Episode e : list) listen += e.listen;
        images(o, spec.getString("id"));
        o.put("img640_292", img(spec.getString("id"), 640, 292));
        o.put("recommendLogo", img(spec.getString("id"), 370, 370));
        o.put("resourceNum", String.valueOf(list.size()));
        o.put("resourceCount", list.size());
        o.put("listenNum", String.valueOf(listen));
        o.put("listenNumShow", count(listen));
        o.put("sort", raw.getJSONArray("specials").indexOf(spec) + 1);
        return o;
    }

    JSONObject specialById(String id) {
        for (Object o : raw.getJSONArray("specials"))
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    /** CarefullyChosenBean items from the "recommend" list: p:pid, r:pid:n, pic:id; "+" = large cell */
    List<JSONObject> recommended() {
        List<JSONObject> out = new ArrayList<>();
        for (Object item : raw.getJSONArray("recommend")) {
            String spec = (String) item;
            boolean large = spec.endsWith("+");
            String[] a = spec.replace("+", "").split(":");
            JSONObject o = new JSONObject();
            if (a[0].equals("pic")) {
                JSONObject pic = null;
                for (Object x : raw.getJSONArray("pics")) if (((JSONObject) x).getString("id").equals(a[1])) pic = (JSONObject) x;
                o.put("type", "pic");
                o.put("id", a[1]);
                o.put("title", pic.getString("title"));
                o.put("programName", "资讯");
                o.put("url", base + "page/" + a[1] + ".html");
                o.put("pic", img(a[1], 370, 370));
            } else {
                Program p = programById.get(a[1]);
                o.put("programId", p.id);
                o.put("programName", p.name);
                o.put("isFree", p.paid ? "2" : "1");
                o.put("pic", img(p.id, 370, 370));
                if (a[0].equals("p")) {
                    o.put("type", "program");
                    o.put("id", p.id);
                    o.put("title", p.spec.getString("intro"));
                } else {
                    Episode e = p.episodes.get(Integer.parseInt(a[2]) - 1);
                    o.put("type", "resource");
                    o.put("id", e.id);
                    o.put("title", e.title);
                    o.put("isFree", e.needBuy() ? "2" : "1");
                    o.put("filePath", e.needBuy() ? "" : audioUrl(e));
                }
            }
            o.put("showType", large ? "1" : "2");
            out.add(o);
        }
        return out;
    }
}
