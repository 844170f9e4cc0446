/*
 * Tracks a quest to kill a number of creatures with a given name, rewarding 150 per required kill.
 * onKill counts matching kills. When the count reaches zero it removes the quest from the player,
 * adds the reward to player stat 7 and posts a message. save writes a type tag before its fields,
 * while load expects the stream to start at the name.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class KillQuest extends Quest {

    public KillQuest(String target, int count) {
        targetName = target;
        remaining = count;
        // The reward is fixed at creation; for example, a count of 4 gives 600.
        reward = count * 150;
    }

    public final String getProgressText() {
        // Above one remaining kill, the text includes the count and appends "s" to the name.
        if (remaining > 1) {
            return "\u0423\u0431\u0438\u0442\u044C" + remaining + " " + targetName + "s, " + "\u0447\u0442\u043E\u0431\u044B \u0437\u0430\u043A\u043E\u043D\u0447\u0438\u0442\u044C \u044D\u0442\u043E\u0442 \u043A\u0432\u0435\u0441\u0442.";
        } else {
            return "\u0423\u0431\u0438\u0442\u044C" + targetName + " \u0447\u0442\u043E\u0431\u044B \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044C " + "\u044D\u0442\u043E \u0437\u0430\u0434\u0430\u043D\u0438\u0435.";
        }
    }

    public final String getShortText() {
        if (remaining > 1) {
            return "\u0423\u0431\u0438\u0442\u044C" + targetName + "s";
        } else {
            return "\u0423\u0431\u0438\u0442\u044C" + targetName;
        }
    }

    public final void onKill(Creature creature) {
        // Matching uses exact name equality, so creatures renamed by a spawn tier count only for a
        // quest naming that tier's name.
        if (creature.getName().equals(targetName)) {
            remaining--;
            // Payout happens only on the step from 1 to 0; a quest created with a count of 0 or
            // below never pays.
            if (remaining == 0) {
                Game.getInstance().getPlayer().getQuests().remove(this);
                Game.getInstance().getPlayer().getStats().add(7, reward);
                MessageBox box;
                if ((box = Game.getInstance().getMessageBox()) == null) {
                    box = new MessageBox();
                    Game.getInstance().setMessageBox(box);
                }
                box.addLine("\u0412\u044B \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u043B\u0438 \u043A\u0432\u0435\u0441\u0442! \u0412 \u043D\u0430\u0433\u0440\u0430\u0434\u0443 \u0432\u044B " + "\u043F\u043E\u043B\u0443\u0447\u0430\u0435\u0442\u0435" + reward + "\u043E\u0447\u043A\u0438 \u043E\u043F\u044B\u0442\u0430.");
            }
        }
    }

    public final void save(DataOutputStream dos) {
        try {
            // The "KM" tag is written first; load does not read it, so the caller must consume it
            // before calling load.
            dos.writeUTF("KM");
            dos.writeUTF(targetName);
            dos.writeInt(remaining);
            dos.writeInt(reward);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void load(DataInputStream dis) {
        try {
            targetName = dis.readUTF();
            remaining = dis.readInt();
            reward = dis.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String targetName;
    /**
     * Kills still needed; decremented per matching kill and saved as it stands.
     */
    private int remaining;
    private int reward;
}
