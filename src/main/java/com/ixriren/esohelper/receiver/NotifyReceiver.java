/*
 * Turns a broadcast into a user notification. onReceive reads a notificationType extra and builds
 * a text notification through NotificationHelper for that type, with a title, a message, an icon
 * and the activity to open. It then posts the notification under the notificationId extra. Every
 * type reads characterName; several types read further name extras that go into the message.
 */
package com.ixriren.esohelper.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.init.NotificationHelper;
import com.ixriren.esohelper.ui.main.dungeons.DungeonsActivity;
import com.ixriren.esohelper.ui.main.hirelings.HirelingsActivity;
import com.ixriren.esohelper.ui.main.randomDungeonsBattlegroundsOther20hTimers.RandomDungeonsBattlegroundsOther20hTimersActivity;
import com.ixriren.esohelper.ui.main.ridingSkill.RidingSkillActivity;
import com.ixriren.esohelper.ui.main.traits.TraitsActivity;
import com.ixriren.esohelper.ui.main.trials.TrialsActivity;
import com.ixriren.esohelper.ui.main.vampireWerewolfBite.VampireWerewolfBiteActivity;

public class NotifyReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The system service can be null, so every case checks it before posting.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// This runs on every broadcast, before any notification is built or posted.
		NotificationHelper.createNotificationChannel(context, notificationManager);

		String notificationType = intent.getStringExtra("notificationType");
		// A missing id defaults to 0. Posting again under the same id replaces the notification
		// already shown with that id.
		int notificationId = intent.getIntExtra("notificationId", 0);

		// The intent must carry notificationType, because switching on a null String throws
		// NullPointerException. A type that matches no case posts nothing.
		switch (notificationType)
		{
			case "20hTimers":
				// characterName is declared here but stays in scope for the later cases, since all
				// cases share one switch block; they reassign it.
				String characterName = intent.getStringExtra("characterName");
				String twentyHTimerName = intent.getStringExtra("20hTimerName");

				if (notificationManager != null)
				{
					notificationManager.notify(notificationId, NotificationHelper.buildTextNotification(context,
						context.getString(R.string.twenty_h_timers),
						context.getString(R.string.twenty_h_timers) + ": " + characterName + ", " + twentyHTimerName,
						R.drawable.random_dungeons_battlegrounds_other_20h_timers,
						RandomDungeonsBattlegroundsOther20hTimersActivity.class));
				}

				break;
			case "bite":
				characterName = intent.getStringExtra("characterName");

				if (notificationManager != null)
				{
					// The "%1" marker in the resource text is replaced by the character name.
					notificationManager.notify(notificationId, NotificationHelper.buildTextNotification(context,
						context.getString(R.string.bite),
						context.getString(R.string.bite_notification_text).replace("%1", characterName),
						R.drawable.vampire_werewolf_bite,
						VampireWerewolfBiteActivity.class));
				}

				break;
			case "dungeons":
				characterName = intent.getStringExtra("characterName");
				String dungeonName = intent.getStringExtra("dungeonName");

				if (notificationManager != null)
				{
					notificationManager.notify(notificationId, NotificationHelper.buildTextNotification(context,
						context.getString(R.string.dungeon),
						context.getString(R.string.dungeon) + ": " + characterName + ", " + dungeonName,
						R.drawable.dungeons,
						DungeonsActivity.class));
				}

				break;
			case "hireling":
				characterName = intent.getStringExtra("characterName");
				String hirelingName = intent.getStringExtra("hirelingName");

				if (notificationManager != null)
				{
					notificationManager.notify(notificationId, NotificationHelper.buildTextNotification(context,
						context.getString(R.string.hireling),
						context.getString(R.string.hireling) + ": " + characterName + ", " + hirelingName,
						R.drawable.hireling,
						HirelingsActivity.class));
				}

				break;
			case "mount":
				characterName = intent.getStringExtra("characterName");

				if (notificationManager != null)
				{
					// As in the bite case, "%1" in the mount text is replaced by the character
					// name.
					notificationManager.notify(notificationId, NotificationHelper.buildTextNotification(context,
						context.getString(R.string.mount),
						context.getString(R.string.mount_notification_text).replace("%1", characterName),
						R.drawable.horse,
						RidingSkillActivity.class));
				}

				break;
			case "trait":
				String equipmentName = intent.getStringExtra("equipmentName");
				String traitName = intent.getStringExtra("traitName");
				characterName = intent.getStringExtra("characterName");
				// The sender supplies the icon as a drawable id; it defaults to 0 when absent.
				int equipmentIconId = intent.getIntExtra("equipmentIconId", 0);

				if (notificationManager != null)
				{
					// Unlike the other cases, the title is built from the equipment and trait
					// names rather than from a string resource.
					notificationManager.notify(notificationId, NotificationHelper.buildTextNotification(context,
						equipmentName + ": " + traitName,
						context.getString(R.string.trait_notification_text).replace("%1", characterName),
						equipmentIconId,
						TraitsActivity.class));
				}

				break;
			case "trial":
				characterName = intent.getStringExtra("characterName");
				String trialName = intent.getStringExtra("trialName");

				if (notificationManager != null)
				{
					notificationManager.notify(notificationId, NotificationHelper.buildTextNotification(context,
						context.getString(R.string.trial),
						context.getString(R.string.trial) + ": " + characterName + ", " + trialName,
						R.drawable.trials,
						TrialsActivity.class));
				}

				break;
		}
	}
}
