/*
 * Stand-in for the ring-back tone platforms (Funring CRBT and background music): one in-memory
 * store of subscribers, the tone catalogue (seed file standin/crbt-tones.txt), each user's tones,
 * tone boxes, settings per called/caller and presents with their password. The services
 * CrbtService and BgmService work on it; it is static, so tests can read it.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CrbtStore
{
    /** Return codes of both platforms. */
    public static final String OK = "0", NOT_SUBSCRIBER = "1", ALREADY_SUBSCRIBER = "2", UNKNOWN_TONE = "3",
            TONE_NOT_OWNED = "4", TONE_OWNED = "5", UNKNOWN_TONE_BOX = "6", OTHER_NOT_SUBSCRIBER = "7";

    /** toneID -> {toneID, toneCode, toneName}, from the seed file */
    public static final Map tones = new LinkedHashMap();
    /** Funring and background music subscribers: msisdn -> registration time */
    public static final Map funring = new HashMap(), bgm = new HashMap();
    /** msisdn -> List of the toneIDs the subscriber owns, per platform */
    public static final Map funringTones = new HashMap(), bgmTones = new HashMap();
    /** background music: msisdn -> the toneID it plays */
    public static final Map bgmPlaying = new HashMap();
    /** Funring tone boxes: toneBoxID -> {owner, name, toneID...} */
    public static final Map boxes = new HashMap();
    /** Funring settings: called + "|" + caller -> toneBoxID */
    public static final Map settings = new LinkedHashMap();
    /** Funring presents: {from, to, toneCode, password} */
    public static final List presents = new ArrayList();

    private static int nextBox = 1;
    private static final Random random = new Random();

    static
    {
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    CrbtStore.class.getResourceAsStream("crbt-tones.txt"), "UTF-8"));
            for (String line; (line = in.readLine()) != null;)
                if (!line.startsWith("#") && line.trim().length() > 0)
                    tones.put(line.split("\\|")[0], line.split("\\|"));
            in.close();
        }
        catch (Exception e)
        {
            throw new RuntimeException("tone catalogue: " + e);
        }
    }

    static synchronized Object get(Map map, Object key)
    {
        return map.get(key);
    }

    static synchronized String subscribe(Map subscribers, String msisdn)
    {
        if (subscribers.containsKey(msisdn))
            return ALREADY_SUBSCRIBER;
        subscribers.put(msisdn, new Date().toString());
        return OK;
    }

    static synchronized String unsubscribe(Map subscribers, String msisdn)
    {
        return subscribers.remove(msisdn) == null ? NOT_SUBSCRIBER : OK;
    }

    /** The catalogue entry with this toneID, else the one with this toneCode, or null. */
    static synchronized String[] tone(String id, String code)
    {
        if (id != null && tones.containsKey(id))
            return (String[]) tones.get(id);
        for (Iterator i = tones.values().iterator(); code != null && i.hasNext();)
        {
            String[] tone = (String[]) i.next();
            if (tone[1].equals(code))
                return tone;
        }
        return null;
    }

    static synchronized List owned(Map owned, String msisdn)
    {
        if (!owned.containsKey(msisdn))
            owned.put(msisdn, new ArrayList());
        return (List) owned.get(msisdn);
    }

    /** Adds a catalogue tone (by id or code) to a subscriber's tones. */
    static synchronized String addTone(Map subscribers, Map owned, String msisdn, String id, String code)
    {
        String[] tone = tone(id, code);
        if (!subscribers.containsKey(msisdn))
            return NOT_SUBSCRIBER;
        if (tone == null)
            return UNKNOWN_TONE;
        if (owned(owned, msisdn).contains(tone[0]))
            return TONE_OWNED;
        owned(owned, msisdn).add(tone[0]);
        return OK;
    }

    /** A subscriber gives tones to another subscriber (gift, copy). */
    static synchronized String give(Map subscribers, Map owned, String from, String to, String[] ids)
    {
        if (!subscribers.containsKey(from))
            return NOT_SUBSCRIBER;
        if (!subscribers.containsKey(to))
            return OTHER_NOT_SUBSCRIBER;
        String code = UNKNOWN_TONE;
        for (int i = 0; ids != null && i < ids.length && (i == 0 || code.equals(OK)); i++)
            code = addTone(subscribers, owned, to, ids[i], null);
        return code;
    }

    /** Why a subscriber can't use these tones (not a subscriber, unknown, not owned), or OK. */
    static synchronized String canUse(Map subscribers, Map owned, String msisdn, String[] ids)
    {
        if (!subscribers.containsKey(msisdn))
            return NOT_SUBSCRIBER;
        for (int i = 0; ids != null && i < ids.length; i++)
            if (tone(ids[i], null) == null)
                return UNKNOWN_TONE;
            else if (!owned(owned, msisdn).contains(ids[i]))
                return TONE_NOT_OWNED;
        return ids == null || ids.length == 0 ? UNKNOWN_TONE : OK;
    }

    static synchronized String addBox(String owner, String name, String[] ids)
    {
        String id = String.valueOf(nextBox++);
        String[] box = new String[ids.length + 2];
        box[0] = owner;
        box[1] = name;
        System.arraycopy(ids, 0, box, 2, ids.length);
        boxes.put(id, box);
        return id;
    }

    static synchronized String setTone(String owner, String toneBoxID, String called, String caller)
    {
        if (!funring.containsKey(owner))
            return NOT_SUBSCRIBER;
        String[] box = (String[]) boxes.get(toneBoxID);
        if (box == null || !box[0].equals(owner))
            return UNKNOWN_TONE_BOX;
        settings.put(called + "|" + (caller == null ? "" : caller), toneBoxID);
        return OK;
    }

    /** A present of a catalogue tone; the password (returned) lets the receiver accept it. */
    static synchronized String present(String from, String to, String toneCode)
    {
        String password = String.valueOf(100000 + random.nextInt(900000));
        presents.add(new String[] {from, to, toneCode, password});
        return password;
    }
}
