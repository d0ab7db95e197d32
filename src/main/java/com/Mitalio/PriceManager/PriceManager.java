/*
 * Reads price tables from plain-text asset files and hands them out through getters. Each table
 * begins with a count line followed by that many integer lines. loadPrices fills the car, map and
 * human tables; loadUpgradePrices or loadUpgradePricesOnline fills five upgrade tables plus color
 * prices for one car; loadWheelPrices fills wheel prices. Every stored value is the file value
 * times prime, and the price getters divide by prime again, so 250 is stored as 257500 and read
 * back as 250. A getter called before its loader has run finds a null array.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Misc.Log;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PriceManager {
	/**
	 * Counts taken from the first line of each file in loadPrices.
	 */
	public int carNum;
	public int mapNum;
	public int humanNum;
	/**
	 * sz1 to sz5 are set by the upgrade loaders from each section's count line.
	 */
	public int sz1, sz2, sz3, sz4, sz5, sz6;
	
	/**
	 * Scale applied to every stored price and removed by every price getter, so it must hold the
	 * same value when loading and when reading.
	 */
	public static long prime = 1030;
	
	long[] carPrices;
	long[] mapPrices;
	long[] humanPrices;
	long[] wheelPrices;
	public long[] up1Prices;
	public long[] up2Prices;
	public long[] up3Prices;
	public long[] up4Prices;
	public long[] up5Prices;
	long[] up6Prices;
	long[] colorPrices;
	
	public int colorSize;
	MainActivity activity;
	public PriceManager(MainActivity act){
		activity = act;
	}
	
	public void loadWheelPrices(int carID){
		try{
			// The folder is Sorter.carPos[carID], not carID itself, so carID is a position that
			// carPos maps to a folder number.
			FileHandle f = Gdx.files.internal("gfx/car/"+Sorter.carPos[carID]+"/wheelprice.price");
			InputStream is = f.read();
			BufferedReader dis = new BufferedReader(new InputStreamReader(is));
			String in = dis.readLine();
			int sz = Integer.valueOf(in);
			// One slot longer than the count; the last slot stays 0, so getWheelPrices(sz) returns
			// 0 rather than throwing.
			wheelPrices = new long[sz+1];
			for (int i = 0; i < sz; i++){
				in = dis.readLine();
				// Each line is parsed as an int and widened to long before the multiply, so even
				// Integer.MAX_VALUE times 1030 fits. A missing line makes readLine return null and
				// Integer.valueOf throw NumberFormatException, which the IOException catch does
				// not handle.
				wheelPrices[i] = Integer.valueOf(in);
				wheelPrices[i] *= prime; 
			}
			dis.close();
		}catch(IOException e){
		
		}
	}
	
	public void loadPrices(){
		int sum = 0;
		int carSum = 0;
		try{
			int mapSum = 0;
			int humanSum = 0;
			FileHandle f = Gdx.files.internal("price/cars.price");
			InputStream is = f.read();
			BufferedReader dis = new BufferedReader(new InputStreamReader(is));
			String in = dis.readLine();
			carNum = Integer.valueOf(in);
			carPrices = new long[carNum];
			long[] tmpCarPrices = new long[carNum];
			for (int i = 0; i < carNum; i++){
				in = dis.readLine();
				// Raw values are kept in file order first, because the reorder below needs random
				// access by file position.
				tmpCarPrices[i] = Integer.valueOf(in);
				sum += tmpCarPrices[i];
				carSum += tmpCarPrices[i];				
			}
			
			for (int i = 0; i < carNum; i++){
				// Slot i takes the file entry at 1-based position Sorter.carPos[i+1]: if carPos[1]
				// is 3, carPrices[0] is the third price in cars.price. carPos therefore needs
				// entries up to index carNum, with values from 1 to carNum.
				carPrices[i] = tmpCarPrices[Sorter.carPos[i+1]-1];
				carPrices[i] *= prime;
			}
			dis.close();
			
			f = Gdx.files.internal("price/maps.price");
			is = f.read();
			dis = new BufferedReader(new InputStreamReader(is));
			in = dis.readLine();
			mapNum = Integer.valueOf(in);
			mapPrices = new long[mapNum];
			long[] tmpMapPrices = new long[mapNum];
			for (int i = 0; i < mapNum; i++){
				in = dis.readLine();
				tmpMapPrices[i] = Integer.valueOf(in); 
				sum += tmpMapPrices[i];
				mapSum += tmpMapPrices[i];
			}
			
			for (int i = 0; i < mapNum; i++){
				// Same reordering, through Sorter.terrainPos.
				mapPrices[i] = tmpMapPrices[Sorter.terrainPos[i+1]-1];
				mapPrices[i] *= prime;
			}
			dis.close();
			
			f = Gdx.files.internal("price/humans.price");
			is = f.read();
			dis = new BufferedReader(new InputStreamReader(is));
			in = dis.readLine();
			humanNum = Integer.valueOf(in);
			humanPrices = new long[humanNum];
			for (int i = 0; i < humanNum; i++){
				in = dis.readLine();
				// Human prices keep file order; no position table is applied.
				humanPrices[i] = Integer.valueOf(in); 
				sum += humanPrices[i];
				humanSum += humanPrices[i];
				humanPrices[i] *= prime;
			}
			dis.close();
		}catch(IOException e){
			// A failure part-way leaves the tables read before it in place, while later tables
			// keep whatever an earlier call left.
			Log.e("PriceManager", e.toString());
		}
	}
	
	public void loadUpgradePrices(int carID){
		try{
			int sum  =0;
			// The file holds five sections back to back, each a count line followed by that many
			// values, read in order, so a wrong count shifts every later section.
			FileHandle f = Gdx.files.internal("gfx/car/"+Sorter.carPos[carID]+"/upgradeprice.price");
			InputStream is = f.read();
			BufferedReader dis = new BufferedReader(new InputStreamReader(is));
			String in = dis.readLine();
			sz1 = Integer.valueOf(in);
			// The first four upgrade tables get one extra zero slot, like wheel prices; up5Prices
			// below is sized to exactly sz5.
			up1Prices = new long[sz1+1];
			for (int i = 0; i < sz1; i++){
				in = dis.readLine();
				up1Prices[i] = Integer.valueOf(in);
				up1Prices[i] *= prime;
				sum += up1Prices[i];
			}
			in = dis.readLine();
			sz2 = Integer.valueOf(in);
			up2Prices = new long[sz2+1];
			for (int i = 0; i < sz2; i++){
				in = dis.readLine();
				up2Prices[i] = Integer.valueOf(in); 
				up2Prices[i] *= prime; 
				sum += up2Prices[i];
			}
			
			in = dis.readLine();
			sz3 = Integer.valueOf(in);
			up3Prices = new long[sz3+1];
			for (int i = 0; i < sz3; i++){
				in = dis.readLine();
				up3Prices[i] = Integer.valueOf(in); 
				up3Prices[i] *= prime;
				sum += up3Prices[i];
			}

			in = dis.readLine();
			sz4 = Integer.valueOf(in);
			up4Prices = new long[sz4+1];
			for (int i = 0; i < sz4; i++){
				in = dis.readLine();
				up4Prices[i] = Integer.valueOf(in); 
				up4Prices[i] *= prime;
				sum += up4Prices[i];	
			}

			in = dis.readLine();
			sz5 = Integer.valueOf(in);
			up5Prices = new long[sz5];
			for (int i = 0; i < sz5; i++){
				in = dis.readLine();
				up5Prices[i] = Integer.valueOf(in); 
				up5Prices[i] *= prime;
				sum += up5Prices[i];
			}
			dis.close();
			
			// Color prices come from a separate file in the car's color folder and set colorSize
			// and colorPrices.
			f = Gdx.files.internal("gfx/car/"+Sorter.carPos[carID]+"/color/price.price");
			is = f.read();
			dis = new BufferedReader(new InputStreamReader(is));
			in = dis.readLine();
			colorSize = Integer.valueOf(in);
			colorPrices = new long[colorSize];
			for (int i = 0; i < colorSize; i++){
				in = dis.readLine();
				colorPrices[i] = Integer.valueOf(in); 
				colorPrices[i] *= prime;
				sum += colorPrices[i];
			}
			dis.close();
		}catch(IOException e){
			
		}
	}
	
	/**
	 * Parses exactly like loadUpgradePrices, but carID is used directly as the folder number
	 * instead of going through Sorter.carPos.
	 */
	public void loadUpgradePricesOnline(int carID){
		try{
			int sum  =0;
			FileHandle f = Gdx.files.internal("gfx/car/"+carID+"/upgradeprice.price");
			InputStream is = f.read();
			BufferedReader dis = new BufferedReader(new InputStreamReader(is));
			String in = dis.readLine();
			sz1 = Integer.valueOf(in);
			up1Prices = new long[sz1+1];
			for (int i = 0; i < sz1; i++){
				in = dis.readLine();
				up1Prices[i] = Integer.valueOf(in);
				up1Prices[i] *= prime;
				sum += up1Prices[i];
			}
			in = dis.readLine();
			sz2 = Integer.valueOf(in);
			up2Prices = new long[sz2+1];
			for (int i = 0; i < sz2; i++){
				in = dis.readLine();
				up2Prices[i] = Integer.valueOf(in); 
				up2Prices[i] *= prime; 
				sum += up2Prices[i];
			}
			
			in = dis.readLine();
			sz3 = Integer.valueOf(in);
			up3Prices = new long[sz3+1];
			for (int i = 0; i < sz3; i++){
				in = dis.readLine();
				up3Prices[i] = Integer.valueOf(in); 
				up3Prices[i] *= prime;
				sum += up3Prices[i];
			}

			in = dis.readLine();
			sz4 = Integer.valueOf(in);
			up4Prices = new long[sz4+1];
			for (int i = 0; i < sz4; i++){
				in = dis.readLine();
				up4Prices[i] = Integer.valueOf(in); 
				up4Prices[i] *= prime;
				sum += up4Prices[i];	
			}

			in = dis.readLine();
			sz5 = Integer.valueOf(in);
			up5Prices = new long[sz5];
			for (int i = 0; i < sz5; i++){
				in = dis.readLine();
				up5Prices[i] = Integer.valueOf(in); 
				up5Prices[i] *= prime;
				sum += up5Prices[i];
			}
			dis.close();

			
			f = Gdx.files.internal("gfx/car/"+carID+"/color/price.price");
			is = f.read();
			dis = new BufferedReader(new InputStreamReader(is));
			in = dis.readLine();
			colorSize = Integer.valueOf(in);
			colorPrices = new long[colorSize];
			for (int i = 0; i < colorSize; i++){
				in = dis.readLine();
				colorPrices[i] = Integer.valueOf(in); 
				colorPrices[i] *= prime;
				sum += colorPrices[i];
			}
			dis.close();
		}catch(IOException e){
			
		}
	}
	
	public long getCarNum(){
		return carNum;
	}
	
	public long getCarPrices(int i){
		// Integer division undoes the scaling exactly because each stored value is a multiple of
		// prime, for example 51500/1030 = 50.
		return carPrices[i]/prime;
	}
	
	public long getMapNum(){
		return mapNum;
	}
	
	public long getHumanNum(){
		return humanNum;
	}
	
	public long getHumanPrices(int i){
		return humanPrices[i]/prime;
	}
	
	public long getWheelPrices(int i){
		return wheelPrices[i]/prime;
	}
	
	public long getSz1(){
		return sz1;
	}
	public long getUp1Prices(int i){
		return up1Prices[i]/prime;
	}
	
	public long getSz2(){
		return sz2;
	}
	public long getUp2Prices(int i){
		return up2Prices[i]/prime;
	}
	
	public long getSz3(){
		return sz3;
	}
	public long getUp3Prices(int i){
		return up3Prices[i]/prime;
	}
	
	public long getSz4(){
		return sz4;
	}
	public long getUp4Prices(int i){
		return up4Prices[i]/prime;
	}
	
	public long getSz5(){
		return sz5;
	}
	public long getUp5Prices(int i){
		// up5Prices has no spare slot, so index sz5 throws ArrayIndexOutOfBoundsException, whereas
		// the same index in up1 to up4 returns 0.
		return up5Prices[i]/prime;
	}
	
	public long getSz6(){
		return sz6;
	}
	public long getUp6Prices(int i){
		return up6Prices[i]/prime;
	}

	public long getColorSize(){
		return colorSize;
	}
	
	public long getColorPrices(int i){
		return colorPrices[i]/prime;
	}
	
	/**
	 * i is the reordered position built in loadPrices, not the line order in maps.price.
	 */
	public long getMapPrices(int i){
		return mapPrices[i]/prime;
	}
}
