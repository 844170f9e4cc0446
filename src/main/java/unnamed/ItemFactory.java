package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

/**
 * Фабрика создания случайных предметов
 */
public final class ItemFactory {

    /** название оружия ближнего боя*/
    private String[] meleeNames= new String[8];
    
    /** название оружия*/
    private String[] rangedNames;
    
    /** названия защитных предметов */
    private String[] armorNames;
    
    /** рандомайзер */
    private static Random random= new Random();
    
    /** единственнный экземпляр фабрики предметов*/
    private static ItemFactory instance;

    /**
     * Конструктор
     */
    private ItemFactory () {
        
        // Indices 0..7 are all filled as rollMeleeWeapon can pick any index up to 7 when the level
        // is above 30.
        meleeNames[0]= "Кожа";
        meleeNames[1]= "Оборона";
        meleeNames[2]= "Слинг";
        meleeNames[3]= "Магия";        
        meleeNames[4]= "Стальная пластина";
        meleeNames[5]= "Боевой топор";
        meleeNames[6]= "Арбалет";
        meleeNames[7]= "Лук";        

        // rollRangedWeapon only ever picks indices 0..4, so slots 5..7 stay null.
        rangedNames= new String[8];
        rangedNames[0]= "Копье";
        rangedNames[1]= "Короткий меч";
        rangedNames[2]= "Бронзовая пластина";
        rangedNames[3]= "Длинный меч";
        rangedNames[4]= "Кинжал";  
        
        // createItem kind 2 picks indices 0..5, which matches the six entries here.
        armorNames= new String[6];
        armorNames[0]= "Длинный лук";
        armorNames[1]= "Жизнь";
        armorNames[2]= "Клеймора";
        armorNames[3]= "Кольчуга";
        armorNames[4]= "Шипованная кожа";
        armorNames[5]= "Амулет";        
    }

    /**
     * Метод позволяет получить экземпляр фабрики,
     * реализован по паттерну Singleton
     * @return единственный экземпляр фабрики
     */    
    public static synchronized ItemFactory getInstance() {
        // The method is synchronized, so two threads cannot both see null and build two factories.
        if (instance== null)
            instance= new ItemFactory();
        return instance;
    }

    /**
     * Метод создания рандомного оружия дальнего боя
     */
    public final Item createRangedWeapon(int level) {

        Item weapon= new Item();
        rollRangedWeapon(weapon, level);
        return weapon;
    }
    
    /**
     * Метод создания рандомного оружия ближнего боя
     */
    public final Item createMeleeWeapon(int level) {

        Item weapon= new Item();
        rollMeleeWeapon(weapon, level);
        return weapon;
    }    

    /**
     * Методо создания любого предмета
     */
    public final NamedEntry createItem(int kind, int level) {
        
        // Any kind other than 1..5 falls through every branch and returns null.
        NamedEntry item= null;
        
        if (kind== 1) {
            
            item= new Item();
            // nextInt(3)==2 holds one time in three, so this gives a ranged weapon about 33% of the
            // time and a melee weapon about 67%.
            if (random.nextInt(3)== 2)
                rollRangedWeapon((Item) item, level);
            else rollMeleeWeapon((Item) item, level);
        }    
        else
        if (kind== 2) {
            
            item= new ArmorItem();
            
            int nameIndex= 0;
            // The highest index reachable is 1+4=5, which is the last slot of armorNames.
            if (level<= 3) nameIndex= 0;
            else if (level<= 6)
                nameIndex= random.nextInt(2);
                else if (level<= 10)
                    nameIndex= random.nextInt(3);
                    else if (level<= 20)
                        nameIndex= 1+random.nextInt(3);
                        else if (level<= 30)
                            nameIndex= 1+random.nextInt(4);
                            else 
                                nameIndex= 1+random.nextInt(5);
                                
            // The multiplier is (nameIndex+1)/4. For level 8 and nameIndex 2, average = 8*0.75 = 6.
            float average= level*
                    (((float) nameIndex+1)/4f);
            
            // разброс значения защиты
            int range= 51;
            int middle= (range-1)/2;
            int base= random.nextInt(range);
            base-= middle;
            
            // With base in [-25..25] the value moves by up to 25%. For average 6 and base 25 this
            // gives 7.5, plus 0.5, truncated to 8. The 0.5 makes the cast round instead of
            // truncate.
            int amount= (int) (average+average*base/100f+0.5f);
            // Small levels or a negative spread can round down to 0, so defense is kept at 1 or
            // more.
            if (amount< 1) amount= 1;            
            ((ArmorItem) item).setDefense(amount);

            item.setLabel(armorNames[nameIndex]+" "+
                    ((ArmorItem) item).getDefense());            
        }
        else 
        if (kind== 5) {
            
            // One time in two the potion restores health, otherwise mana.
            item= new Potion();
            int coin= random.nextInt(2);
            
            if (coin== 0) {
                
                // сглаженное распределение случайности
                int base= 1+random.nextInt(Game.getInstance().getPlayer().
                        getStats().get(6));

                // nextInt requires a positive bound, so each roll must be at least 1. The second
                // roll is halved with integer division. For base 3 and a draw of 5, the amount is
                // 3+2=5.
                int healAmount= base+ random.nextInt(Game.getInstance().
                        getPlayer().getStats().get(6))/2;
                item.setLabel("Лечебное зелье : "+healAmount);
                ((Potion) item).setAction(new HealthRestore(healAmount,
                        (Potion) item));
            }    
            else {
                
                int base= 1+random.nextInt(Game.getInstance().getPlayer().
                        getStats().get(10));

                // Same formula as the health branch, but with the larger getStats().get(10) bounds.
                int manaAmount= base+ random.nextInt(Game.getInstance().
                        getPlayer().getStats().get(10))/2;
                item.setLabel("Зелье маны:"+manaAmount);
                ((Potion) item).setAction(new RestoreManaAction(manaAmount,
                        (Potion) item));                
            }
        }    
        else
        if (kind== 4) {
            
            item= new MagicItem();
            fillShortBow((MagicItem) item, level);
        }
        else
        if (kind== 3) {
            
            item= new MagicItem();
            
            fillLongBow((MagicItem) item, level);
        }
            
        return item;
    }

    /**
     * Универсальные аттрибуты
     * @param weapon модификаторы оружия
     * @param level уровень создаваемого оружия
     */
    private void rollMeleeWeapon(Item weapon, int level) {
        
        int nameIndex= 0;
        // Level 20 or below gives indices 1..4, level 30 or below gives 1..6, and anything higher
        // gives 1..7. This matches the eight meleeNames entries.
        if (level<= 3) nameIndex= 0;
        else if (level<= 6)
            nameIndex= random.nextInt(2);
            else if (level<= 10)
                nameIndex= random.nextInt(3);
                else if (level<= 20)
                    nameIndex= 1+random.nextInt(4);
                    else if (level<= 30)
                        nameIndex= 1+random.nextInt(6);
                        else 
                            nameIndex= 1+random.nextInt(7);
        
        Modifiers modifiers= weapon.getModifiers();
        
        // Only indices 4, 6 and 7 add a modifier to key 3.
        if (nameIndex== 6)
            modifiers.addModifier(3, -2);
        else if (nameIndex== 4)
                modifiers.addModifier(3, -1);
            else if (nameIndex== 7)
                modifiers.addModifier(3, -2);
        
        // размер границ урона:
        // [(1+ уровень/ 2)..(уровень)]
        float min= 1+ level/2;
        // level/2 is integer division done before the float conversion. For level 10 the bounds
        // are [6..10].
        float max= level;
        
        // скалирование в зависимости от типа оружия
        float scale= ((float) nameIndex+1)/4;
        // For index 3 the scale is 1.0. For index 0 it is 0.25, so level 10 becomes [1.5..2.5].
        min*= scale;
        max*= scale;

        // расброс значений [-middle..middle]
        int range= 51;
        int middle= (range-1)/2;
        int base= random.nextInt(range);
        base-= middle;

        // The same percentage is applied to both bounds, so their ratio is kept. For base -25,
        // [6..10] becomes [4.5..7.5], which rounds to 5..8.
        min+= min*base/100;
        max+= max*base/100;
        
        // отсеивание случайно сгаенрированных дробей
        int minDamage= (int) (min+0.5f);
        int maxDamage= (int) (max+0.5f);        
        if (minDamage< 1) minDamage= 1;
        // The maximum is raised to at least level/4, and never below 2. At level 0 or 1 the range
        // still becomes 1..2.
        if (maxDamage< level/4) maxDamage= level/4;
        if (maxDamage< 2) maxDamage= 2; 
        
        // каждый следующий уровень зачарования добавляется с вероятностью около 20%
        while (random.nextInt(101)>= 80)
            weapon.setEnchantLevel(weapon.getEnchantLevel()+1);        

        // The label is built after the enchant loop so that it shows the final enchant level.
        weapon.setLabel(meleeNames[nameIndex]+" "+"("+
                minDamage+"-"+maxDamage+","+ weapon.getEnchantLevel()+")"); 
        
        weapon.setDamageRange(new DamageRange(minDamage, maxDamage));        
    }
    
    /**
     * Универсальные аттрибуты
     * @param weapon модификаторы оружия
     * @param level уровень создаваемого оружия
     */
    private void rollRangedWeapon(Item weapon, int level) {

        int nameIndex= 0;
        // Above level 20 the names are picked as at level 20. The highest index used is 1+3=4.
        if (level<= 3) nameIndex= 0;
        else if (level<= 6)
            nameIndex= random.nextInt(2);
            else if (level<= 10)
                nameIndex= random.nextInt(3);
                else if (level<= 20)
                    nameIndex= 1+random.nextInt(4);
                    else nameIndex= 1+random.nextInt(4);
        
        Modifiers modifiers= weapon.getModifiers();
        
        // Players who are not Archer get a -2 on key 3 for every weapon rolled.
        if (!(Game.getInstance().getPlayer() instanceof Archer))
                modifiers.addModifier(3, -2);
        
        // размер границ урона:
        // [(1+ уровень/ 2)..(уровень)]
        float min= 1+ level/2;
        float max= level;
        
        // скалирование в зависимости от типа оружия
        float scale= ((float) nameIndex+1)/4;
        min*= scale;
        max*= scale;

        // расброс значений [-middle..middle]
        int range= 51;
        int middle= (range-1)/2;
        int base= random.nextInt(range);
        base-= middle;

        min+= min*base/100;
        max+= max*base/100;
        
        // отсеивание случайно сгаенрированных дробей
        int minDamage= (int) (min+0.5f);
        int maxDamage= (int) (max+0.5f);        
        if (minDamage< 1) minDamage= 1;
        if (maxDamage< level/4) maxDamage= level/4;
        if (maxDamage< 2) maxDamage= 2; 
        
        // каждый следующий уровень зачарования добавляется с вероятностью около 20%
        while (random.nextInt(101)>= 80)
            weapon.setEnchantLevel(weapon.getEnchantLevel()+1);        

        // Unlike rollMeleeWeapon, these weapons are ranged (kind 1).
        weapon.setType(1);
        
        weapon.setLabel(rangedNames[nameIndex]+" "+"("+
                minDamage+"-"+maxDamage+","+ weapon.getEnchantLevel()+")"); 
        
        weapon.setDamageRange(new DamageRange(minDamage, maxDamage));
    }    

    /**
     * Модификаторы артефакта
     * @param magicItem модификаторы артефакта
     * @param level уровень создаваемого артефакта
     */
    private static void fillShortBow (MagicItem magicItem, int level) {
        
        // установлен уровень заклинаний
        magicItem.setLevel(4);
        
        int index= 0;
        int multiple= 30;
        
        Hashtable labels= new Hashtable();
        // Keys are decimal strings, and they are parsed back to ints when a spell is added.
        labels.put(Integer.toString(4), "");
        labels.put(Integer.toString(3),
                "Лечебное зелье");
        labels.put(Integer.toString(2),
                "Зелье маны");
        labels.put(Integer.toString(0),
                "Кольцо");
        labels.put(Integer.toString(1),
                "Топор");
        
        // выбор заклинания в качестве награды
        index= random.nextInt(labels.size());
        // Hashtable enumeration order follows the hashing, not the order of insertion. index only
        // picks a position in that order.
        Enumeration keys= labels.keys();
        String nextKey= null;
        
        Modifiers spells= new Modifiers();
        int i= 1;
        // The loop advances the enumeration to position index and uses only that key. The break
        // stops it right after the chosen key.
        for (int k= 0; k<= index;k++) {
            
            nextKey= (String) keys.nextElement();
            if (k!= index) continue;
            
            spells.addModifier(Integer.parseInt(nextKey), 1);

            // предел уровня заклинания бросается заново на каждом шаге
            for (; multiple< (1+ random.nextInt(level))* 30; multiple+= 30)
                spells.addModifier(Integer.parseInt(nextKey), ++i);
            break;
        }
        
        // перенос найденных заклинаний
        magicItem.setModifiers(spells);
        magicItem.setLabel("Короткий лук"+
                labels.get(nextKey)); 
    }
    
    /**
     * Модификаторы артефакта
     * @param magicItem модификаторы артефакта
     * @param level уровень создаваемого артефакта
     */
    private static void fillLongBow (MagicItem magicItem, int level) {
        
        // установлен уровень заклинаний
        magicItem.setLevel(3);
        
        // Same procedure as fillShortBow, but with spell level 3 and a different label prefix.
        int index= 0;
        int multiple= 30;
        
        Hashtable labels= new Hashtable();
        labels.put(Integer.toString(4), "");
        labels.put(Integer.toString(3),
                "Лечебное зелье");
        labels.put(Integer.toString(2),
                "Зелье маны");
        labels.put(Integer.toString(0),
                "Кольцо");
        labels.put(Integer.toString(1),
                "Топор");
        
        // выбор заклинания в качестве награды
        index= random.nextInt(labels.size());
        Enumeration keys= labels.keys();
        String nextKey= null;
        
        Modifiers spells= new Modifiers();
        int i= 1;
        for (int k= 0; k<= index;k++) {
            
            nextKey= (String) keys.nextElement();
            if (k!= index) continue;
            
            spells.addModifier(Integer.parseInt(nextKey), 1);

            // предел уровня заклинания бросается заново на каждом шаге
            for (; multiple< (1+ random.nextInt(level))* 30; multiple+= 30)
                spells.addModifier(Integer.parseInt(nextKey), ++i);
            break;
        }
        
        // перенос найденных заклинаний
        magicItem.setModifiers(spells);
        magicItem.setLabel("Стрельба из лука"+
                labels.get(nextKey)); 
    }    

    /**
     * Конвертирование предмета в трофей
     * @param item предмет для конвертирования
     * @param level уровень
     * @return заквиенный трофей
     */
    public static MagicWeapon createLoot(Item item, int level) {
        
        MagicWeapon result= new MagicWeapon();
        
        result.setLabel(item.getLabel());
        result.setEnchantments(item.getModifiers());
        result.setDamageRange(item.getDamageRange());
        result.setEnchantLevel(item.getEnchantLevel());
        
        // скаляция трофейного бонуса
        int bonus= 0;
        // Only kind 1 (ranged) is carried over. Other kinds keep the result's default kind 0.
        if (item.getType()== 1) result.setType(1);
        
        Hashtable labels= new Hashtable();
        labels.put(Integer.toString(4), "");
        labels.put(Integer.toString(3),
                "Лечебное зелье");
        labels.put(Integer.toString(2),
                "Зелье маны");
        // Only one of keys 0 and 1 is added, so four keys take part in the draw.
        if (item.getType()== 0)
            labels.put(Integer.toString(0),
                    "Кольцо");
        else
            labels.put(Integer.toString(1),
                    "Топор");
        
        // выбор заклинания в качестве награды
        int index= random.nextInt(labels.size());
        Enumeration keys= labels.keys();
        String nextKey= null;
        
        Modifiers bonuses= new Modifiers();
        
        for (int k= 0; k<= index;k++) {
            
            nextKey= (String) keys.nextElement();
            if (k!= index) continue;
            // do-while guarantees at least one bonus. Each pass adds 30 and re-rolls the limit, so
            // a higher level tends to give more passes.
            do {
                // addModifier is called with the same key and value 1 on every pass.
                bonuses.addModifier(Integer.parseInt(nextKey),
                        1);
                bonus+= 30;
            }
            while (bonus< (1+ random.nextInt(level))
                    *30);
            
            break;
        }

        result.setBonuses(bonuses);
        return result;
    }
    
    /**
     * Конвертация доспеха в трофей
     * @param armorItem доспех для конвертирования
     * @param level уровень
     * @return результат конвертации
     */    
    public static MagicArmor createTrophy (ArmorItem armorItem, int level) {

        MagicArmor result= new MagicArmor();
        
        result.setLabel(armorItem.getLabel());
        result.setDefense(armorItem.getDefense());
        result.setEnchantments(armorItem.getEnchantments());
        
        // скаляция трофейного бонуса
        int bonus= 0;
        
        Hashtable labels= new Hashtable();
        labels.put(Integer.toString(4), "");
        labels.put(Integer.toString(3),
                "Лечебное зелье");
        labels.put(Integer.toString(2),
                "Зелье маны");
        labels.put(Integer.toString(0),
                "Кольцо");
        labels.put(Integer.toString(1),
                "Топор");
        
        // выбор заклинания в качестве награды
        int index= random.nextInt(labels.size());
        Enumeration keys= labels.keys();
        String nextKey= null;
        
        Modifiers bonuses= new Modifiers();
        
        // Same selection as createLoot, except that all five keys are always present.
        for (int k= 0; k<= index;k++) {
            
            nextKey= (String) keys.nextElement();
            if (k!= index) continue;
            do {
                bonuses.addModifier(Integer.parseInt(nextKey),
                        1);
                bonus+= 30;
            }
            while (bonus< (1+ random.nextInt(level))
                    *30);
            
            break;
        }

        result.setModifiers(bonuses);
        return result;
    }

    /**
     * Метод позволяет получить оценочное значение предмета
     * @param item предмет
     * @return значение предмета
     */
    public static int getRating(NamedEntry item) {
        
        // полнцостью неизвестные предметы
        int rating= 0;
        
        // Any Identifiable that is not identified is scored at a flat 50 before any other check.
        if (item instanceof Identifiable) {
            if (!((Identifiable) item).isIdentified()) return 50;
        }
        
        // комплексный рейнтинг
        if (item instanceof Potion) {

            // хилка
            if (item.getLabel().startsWith("Лечебное зелье :")) {

                String amountText= item.getLabel().substring(17,
                        item.getLabel().length()); 
                int amount= Integer.parseInt(amountText); 
                return amount<<1;
            }
            else
            // зелье маны
            if (item.getLabel().startsWith("Зелье маны:")) {

                String amountText= item.getLabel().substring(11,
                        item.getLabel().length()); 
                int amount= Integer.parseInt(amountText); 
                return amount<<1;
            }
            else return 20;
        }
        else if (item instanceof Item) {
            
            Item weapon= (Item) item;
            // Each damage bound and each enchant level is worth 30. A 5-8 weapon with enchant 1
            // scores (8+5+1)*30 = 420 before modifiers.
            rating+= weapon.getDamageRange().getMax()*30;
            rating+= weapon.getDamageRange().getMin()*30;
            rating+= weapon.getEnchantLevel()*30;
        }
        else if (item instanceof ArmorItem) {
         
            ArmorItem armor= (ArmorItem) item; 
            rating+= armor.getDefense()*30;
        }
        else if (item instanceof MagicItem) {

            MagicItem bow= (MagicItem) item;
            // The bow's score uses only the value of its first spell key. At least one key must
            // exist; fillShortBow and fillLongBow always add one.
            int[] spells= bow.getModifiers().getKeys();
            return 100+ bow.getModifiers().get(spells[0]).
                    intValue()*30;
        }
            
        // дополнительный рейтинг за комплексные бонусы
        if (item instanceof Identifiable) {
            
            Identifiable identifiable= (Identifiable) item;
            int[] keys= identifiable.getModifiers().getKeys();
            for (int j= 0; j< keys.length;j++)
                rating+= identifiable.getModifiers().get(keys[j]).
                        intValue()*30;
        }

        return rating;        
    }
}
