/*
 * Holds one recorded race for replay: the player name, car and character indexes, seven car
 * upgrade levels and a list of timed input events. One constructor takes a finished run and writes
 * it at once to local storage as a line-based text file. The other reads replays/<n>.replay from
 * external storage and, if reading fails, fills in a random car that only presses gas. Readers
 * then step through the events with getEvent, which never runs out, and getPlayerName, which
 * substitutes a cached generated name when the stored one has no countable characters.
 */
package com.Mitalio.online.Replay;

import com.Mitalio.Car.CarStatData;
import com.Mitalio.Misc.Log;
import com.Mitalio.Misc.Utils;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.Random;

public class Replay {
    private CarStatData carStatData;
    private String playerName;

    private int selectedCar;
    private int selectedHuman;

    private float time;
    /**
     * The saving constructor replaces this list with the caller's list, so that replay shares the
     * same list object with its caller.
     */
    private ArrayList<ReplayEvent> events = new ArrayList<ReplayEvent>();

    /**
     * Stays empty until getPlayerName first needs a substitute name; after that it is reused, so
     * the name stays the same across calls.
     */
    private String generatedName = "";

    private String filePath;

    private String filePathToSave;

    private static final String ADD = "replays/";

    /**
     * Saves straight away, so carPos must be a valid index into Sorter.carPos and carStatData must
     * be non-null.
     */
    public Replay(String filePathToSave, String playerName, float time, int carPos, int humanPos,
                  CarStatData carStatData, ArrayList<ReplayEvent> events) {

        this.filePathToSave = filePathToSave;

        this.events = events;

        this.playerName = playerName;
        this.selectedCar = carPos;
        this.selectedHuman = humanPos;

        this.carStatData = carStatData;

        saveToFile();

    }

    /**
     * Any kind of read failure falls back to setRandomCarJustGas, so this constructor always
     * yields a usable replay.
     */
    public Replay(int replayPos) {

        filePath = ADD+replayPos+".replay";

        carStatData = new CarStatData();

        if(!loadFromReplayFile()){
            setRandomCarJustGas();
        }

    }

    public void clear(){
        events.clear();

    }

    public void addEvent(ReplayEvent event){
        events.add(event);
    }

    /**
     * The first ten text lines hold the name, car, human and the seven levels in the order
     * saveToFile writes them. Any exception (missing file, short file, bad number) is logged and
     * makes the method return false.
     */
    public boolean loadFromReplayFile(){
        try {
            final boolean response = true;
            {
                clear();
                FileHandle file = Gdx.files.external(filePath);

                String[] strArray = file.readString().split("\n");

                playerName = strArray[0];
                selectedCar = Integer.valueOf(strArray[1]);
                selectedHuman = Integer.valueOf(strArray[2]);

                carStatData.engineLVL = (Integer.valueOf(strArray[3]));
                carStatData.tireLVL = (Integer.valueOf(strArray[4]));
                carStatData.suspentionLVL = (Integer.valueOf(strArray[5]));
                carStatData.fuelLVL = (Integer.valueOf(strArray[6]));
                carStatData.heightLVL = (Integer.valueOf(strArray[7]));
                carStatData.colorSelected = (Integer.valueOf(strArray[8]));
                carStatData.wheelSelected = (Integer.valueOf(strArray[9]));

                // each event is stored as a "type" line, a "time" line and a separator line
                for (int i = 10; i < strArray.length; ) {
                    ReplayEvent event = new ReplayEvent();
                    event.setEventType(Integer.valueOf(strArray[i++].split(" ")[1]));
                    event.setEventDeltaTime(Float.valueOf(strArray[i++].split(" ")[1]));
                    i++;
                    events.add(event);
                }

            }
            return response;
        }
        catch(Exception e){
            Log.e("Replay", "Error loading : "+ e.toString());
        }
        return false;
    }

    /**
     * Sets a name from Utils.generateRandomString(3, 7), a car index from 1 to
     * SceneManager.CAR_NUM - 1, a character index from 0 to 4, every level at 1 and a single
     * gas-start event.
     */
    public void setRandomCarJustGas(){

        clear();

        Random r = new Random();

        playerName = Utils.generateRandomString(3,7);
        selectedCar = (Math.abs(r.nextInt()) % (SceneManager.CAR_NUM - 1));
        selectedCar++;
        selectedHuman = (Math.abs(r.nextInt()) % 5);

        carStatData.engineLVL = 1;
        carStatData.tireLVL = 1;
        carStatData.suspentionLVL = 1;
        carStatData.fuelLVL = 1;
        carStatData.heightLVL = 1;
        carStatData.colorSelected = 1;
        carStatData.wheelSelected = 1;

        Log.e("Replay", "Creating random replay: " + playerName + " CarID="+selectedCar);

        ReplayEvent event = new ReplayEvent();
        event.setEventType(ReplayConstants.EVENT_GAS_START);
        event.setEventDeltaTime(0.1f);
        events.add(event);

    }

    /**
     * The first write passes append=false, which truncates any older file. Every later write
     * appends, producing the layout that loadFromReplayFile parses.
     */
    public void saveToFile(){
        Log.e("Replay", "Saving to: " + Gdx.files.getLocalStoragePath()+ filePathToSave );
        FileHandle file = Gdx.files.local(filePathToSave);
        file.writeString(playerName+"\n", false);
        // The car line holds Sorter.carPos[selectedCar], not selectedCar itself.
        file.writeString(Sorter.carPos[selectedCar]+"\n", true);
        file.writeString(selectedHuman+"\n", true);

        file.writeString(carStatData.engineLVL+"\n", true);
        file.writeString(carStatData.tireLVL+"\n", true);
        file.writeString(carStatData.suspentionLVL+"\n", true);
        file.writeString(carStatData.fuelLVL+"\n", true);
        file.writeString(carStatData.heightLVL+"\n", true);
        file.writeString(carStatData.colorSelected+"\n", true);
        file.writeString(carStatData.wheelSelected+"\n", true);

        for(int i = 0; i < events.size(); i++){
            ReplayEvent event = events.get(i);
            file.writeString("type: "+event.getEventType()+"\n", true);
            file.writeString("time: "+event.getEventDeltaTime()+"\n", true);
            file.writeString("--------------------------------"+"\n", true);
        }
    }

    /**
     * Past the end it returns a new gas-start event with delta 0.1, the same event the random
     * fallback uses, so callers may keep asking.
     */
    public ReplayEvent getEvent(int eventNum){
        ReplayEvent event;
        if(eventNum >= events.size()){

            event = new ReplayEvent();
            event.setEventType(ReplayConstants.EVENT_GAS_START);
            event.setEventDeltaTime(0.1f);

        }
        else {
            event = events.get(eventNum);
        }
        return event;
    }

    public ArrayList<ReplayEvent> getEvents() {
        return events;
    }

    public CarStatData getCarStatData() {
        return carStatData;
    }

    public void setCarStatData(CarStatData carStatData) {
        this.carStatData = carStatData;
    }

    public int getSelectedCar() {
        return selectedCar;
    }

    public void setSelectedCar(int selectedCar) {
        this.selectedCar = selectedCar;
    }

    public int getSelectedHuman() {
        return selectedHuman;
    }

    public void setSelectedHuman(int selectedHuman) {
        this.selectedHuman = selectedHuman;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public String getPlayerName() {

        if(numberOfAsciis(playerName) > 0){
            return playerName;
        }
        else{
            if(generatedName.equals("")){
                generatedName = Utils.generateRandomString(4,9);
            }
            return generatedName;
        }
    }

    /**
     * Counts characters with codes 1 through 0x80 other than space; for example "  " gives 0 and
     * "Ali 2" gives 4.
     */
    public int numberOfAsciis(String playerName) {
        int ct = 0;

        for(int i=0; i< playerName.length(); i++){
            char c = playerName.charAt(i);
            if(c >= 1 && c <= 0x80 && c!= ' ')
                ct++;
        }

        return ct;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
}
