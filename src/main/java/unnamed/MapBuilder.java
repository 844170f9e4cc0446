/*
 * Builds a dungeon map: generate registers wall, half-wall and floor tile images, rings the map
 * with walls, floors the interior, then places random doors. For each door try, it picks an
 * interior plain floor cell and an orientation, and needs plain floor on both sides across the new
 * wall. It then scans both ways to the nearest walls and refuses if a door lies on that span.
 * Otherwise it walls the span and sets a closed door on the chosen cell. The static doorCount
 * keeps the count requested by the last call.
 */
package unnamed;

import java.util.Random;

public final class MapBuilder {

    /**
     * Set before placement begins, so it can be larger than the number of doors actually placed
     * when the try limit is hit.
     */
    public static int doorCount ;
    /**
     * Walls the border, floors the interior, then adds doors in new walls until the chosen count
     * is placed or no place is found. doorMod must be positive and the map at least 3 by 3, or
     * Random.nextInt throws.
     */
    static void generate(DungeonMap map,Random rng,int minDoor,int doorMod){
        // Cells are later tested against these exact instances with ==, so only tiles created by
        // this call count as wall or floor.
        TileImage wall=new TileImage("/wall.png");
        wall.setName("w");
        wall.setPassable(false);
        wall.setTransparent(false);
        wall.setSolid(true);

        // Registered but never placed by this method.
        TileImage halfWall=new TileImage("/wall_half.png");
        halfWall.setName("hw");
        halfWall.setPassable(false);
        halfWall.setTransparent(false);
        halfWall.setSolid(true);

        TileRegistry.addWall(wall);
        TileRegistry.addHalfWall(halfWall);
        TileRegistry.setWallsSolid(true);
        TileRegistry.setHalfWallsSolid(true);




        // basic floor terrain
        TileImage floor=new TileImage("/floor.png");
        floor.setPassable(true);
        floor.setName("floor");

        TileRegistry.addFloor(floor);


         // The h pair is used for doors in walls running along a row (dir 1), the v pair for walls
         // running along a column.
         Sprite vDoorOpen=new Sprite("/doorv1o.png",DungeonMap.TILE);
         Sprite hDoorOpen=new Sprite("/doorh1o.png",DungeonMap.TILE);
         Sprite vDoorClosed=new Sprite("/doorv1c.png",DungeonMap.TILE);
         Sprite hDoorClosed=new Sprite("/doorh1c.png",DungeonMap.TILE);



        // A cell in the first or last column or row becomes wall, and the rest become floor. For a
        // 5 by 4 map, floor covers x 1 to 3 and y 1 to 2.
        for(int y = 0; y < map.getHeight(); y++){//установка пола
            for(int x = 0; x < map.getWidth(); x++){
                if(x == 0 || x == map.getWidth() - 1){
                    map.setObject(x, y, wall);
                }else if(y == 0 || y == map.getHeight() - 1){
                    map.setObject(x, y, wall);
                }else{
                    map.setObject(x, y, floor);
                }
            }
        }


        // The result lies from minDoor to minDoor+doorMod-1; for example minDoor 2 and doorMod 3
        // give 2 to 4.
        int numDoors = minDoor +rng.nextInt(doorMod);
        doorCount =numDoors;
        DoorTile door;
        int i = 0;
        int tries = 0;
        // Failed attempts do not advance i; the loop ends after numDoors doors or 1000 tries.
        while(i < numDoors){
            if(++tries > 1000) break;
            // Only interior cells are drawn, so the border is never picked; width 10 gives dx from
            // 1 to 8.
            int dx = 1 + rng.nextInt(map.getWidth() - 2);
            int dy = 1 + rng.nextInt(map.getHeight() - 2);
            // A cell holding more than one object, such as an existing door, is skipped.
            if(map.getObjectCount(dx, dy) > 1) continue;
            if(map.getObject(dx, dy, 0) == floor){
                // dir 1 builds a wall along row dy and needs floor above and below the cell; any
                // other value builds a wall along column dx and needs floor to the left and right.
                int dir = rng.nextInt(2);
                if(dir == 1){
                    // Both neighbours across the new wall must be plain floor with nothing on
                    // them, so the door has open floor on each side.
                    if(map.getObject(dx, dy - 1, 0) == floor && map.getObject(dx, dy + 1, 0) == floor){
                        if(map.getObjectCount(dx, dy - 1) == 1 && map.getObjectCount(dx, dy + 1) == 1){
                            int scan = dx;
                            boolean finding = true;
                            boolean canPlace = true;
                            // Steps left until a base-layer wall is found. The border column is
                            // always wall, so the loop stops. A door met on the way stops the scan
                            // and blocks placement.
                            while(finding){
                                scan--;
                                for(int j = 0; j < map.getObjectCount(scan, dy); j++){
                                    // Doors are recognised by their toString text, not by type.
                                    if(map.getObject(scan, dy, j).toString().equals("Дверь")){
                                        canPlace = false;
                                        finding = false;
                                    }
                                }
                                if(map.getObject(scan, dy, 0) == wall){
                                    finding = false;
                                }
                            }
                            if(canPlace){
                                // start and scan end on the bounding walls, so only cells strictly
                                // between them become wall. Example: walls at x=2 and x=9 with
                                // dx=5 fill 3 to 8, then 5 is reopened.
                                int start = scan;
                                scan = dx;
                                finding = true;
                                while(finding){
                                    scan++;
                                    for(int j = 0; j < map.getObjectCount(scan, dy); j++){
                                        if(map.getObject(scan, dy, j).toString().equals("Дверь")){
                                            canPlace = false;
                                            finding = false;
                                        }
                                    }
                                    if(map.getObject(scan, dy, 0) == wall){
                                        finding = false;
                                    }
                                }
                                if(canPlace){
                                    // wall off the whole span, then reopen the door cell
                                    for(int m = start + 1; m < scan; m++){
                                        // Layer 0 is the base tile, so this replaces the floor
                                        // under each cell of the span, including dx.
                                        map.setObject(m, dy, 0, wall);
                                           }

                                    // The door cell was walled by the loop above, so its base is
                                    // set back to floor before the door is stacked on top.
                                    map.setObject(dx, dy, 0, floor);
                                         door = new DoorTile(hDoorClosed,hDoorOpen);
                                    door.setOpen(false);
                                    map.setObject(dx, dy, door);
                                    i++;
                                }
                            }
                        }
                    }
                }else{
                    // Mirror of the row case along column dx: scan up, then down, to the nearest
                    // walls.
                    if(map.getObject(dx - 1, dy, 0) == floor && map.getObject(dx + 1, dy, 0) == floor){
                        if(map.getObjectCount(dx - 1, dy) == 1 && map.getObjectCount(dx + 1, dy) == 1){
                            int scan = dy;
                            boolean finding = true;
                            boolean canPlace = true;
                            while(finding){
                                scan--;
                                for(int j = 0; j < map.getObjectCount(dx, scan); j++){

                                    if(map.getObject(dx, scan, j).toString().equals("Дверь")){
                                        canPlace = false;
                                        finding = false;
                                    }
                                }
                                if(map.getObject(dx, scan, 0) == wall){
                                    finding = false;
                                }
                            }
                            if(canPlace){
                                // start holds the row of the upper wall, so the fill below covers
                                // only the rows strictly between the two walls.
                                int start = scan;
                                scan = dy;
                                finding = true;
                                while(finding){
                                    scan++;
                                    for(int j = 0; j < map.getObjectCount(dx, scan); j++){

                                        if(map.getObject(dx, scan, j).toString().equals("Дверь")){
                                            canPlace = false;
                                            finding = false;
                                        }
                                    }
                                    if(map.getObject(dx, scan, 0) == wall){
                                        finding = false;
                                    }
                                }
                                if(canPlace){
                                    for(int m = start + 1; m < scan; m++){
                                        map.setObject(dx, m, 0, wall);
                                    }
                                       door = new DoorTile(vDoorClosed,vDoorOpen);
                                    door.setOpen(false);
                                    // The base must be floor again before the door is added; the
                                    // door object can be built in either order.
                                    map.setObject(dx, dy, 0, floor);
                                    map.setObject(dx, dy, door);
                                    i++;
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
