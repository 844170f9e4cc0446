package unnamed;

/**
 * HealingSkill - восстанавливает часть очков здоровья
 * 
 * @see Skill
 */
public final class HealingSkill extends Skill {
	/**
	 * Constructor
	 */
	public HealingSkill() {
		name = "Исцеление";
		manaCost = 4;
	}

	/**
	 * activate - выполняет действие
	 */
	public final void activate() {
		// Adds level + level / 2 to stat 5 with integer division, e.g. level 3 gives 4. When stats
		// 5 and 6 are equal it shows a message, refunds the mana and returns before the uses change.
		Player player = Game.getInstance().getPlayer();
		Stats stats = player.getStats();
		// Проверка на максимум здоровья
		if (stats.get(5) == stats.get(6)) {
			MessageBox msg=new MessageBox();
			msg.setType(2);
			msg.addLine("У вас уже полное здоровье!");
			ScreenManager.getInstance().show(msg);
			stats.add(9, getManaCost());
			return;
		}
		// Вылечить на определенное количество
		stats.add(5, level + level / 2);
		
		// Обновить счетчик использования
		uses++;
		// Every 50 uses the level rises and manaCost becomes 4 + (level - 1) * 2, e.g. level 3
		// gives 8.
		if (uses == 50) // каждые 50 использований уровень +1
		{
			uses = 0;
			level++;
			manaCost = 4 + (level - 1) * 2;
		}
	}

	/**
	 * getDescription - Отображает описание этой способности
	 * 
	 * @return String
	 */
	public final String getDescription() {
		// Uses the same level + level / 2 formula as activate(), so the two must change together.
		return "Восстанавление" + (level + level / 2) + " hit points.";
	}

	/**
	 * getLevelCap Вернуть максимально возможный уровень способности.
	 * 
	 * @return int
	 */
	public final int getLevelCap() {
		return 50;
	}
}
