/*
 * Desktop helper that reads a dexcount text report from a fixed path and prints method counts per
 * top-level package, plus the totals of the first two columns. Nothing happens if the file is
 * missing, and read errors print a stack trace.
 */
package com.lorvafen.azb.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MethodCount {

    public static void main(String[] args) {
        System.out.println("开始计算...");
        File file = new File("E:\\workspace\\Apartment_Branches\\app\\build\\outputs\\dexcount\\debug.txt");
        if (file.exists()) {
            try (FileReader reader = new FileReader(file);
                 BufferedReader bufferedReader = new BufferedReader(reader)) {
                int count = 0, count1 = 0;
                String readLine = bufferedReader.readLine();
                String str = "";
                while (readLine != null) {
                    // Rows shorter than 18 characters cannot hold the two 9-wide count columns and
                    // a name, so they are skipped.
                    if (readLine.length() < 18) {
                        readLine = bufferedReader.readLine();
                        continue;
                    }
                    String meCo = readLine.substring(0, 9).trim();
                    String prCo = readLine.substring(9, 18).trim();
                    String name;
                    if (readLine.contains(".")) {
                        // The name runs from column 18 up to the first '.', so a row whose name
                        // part reads android.support gives android.
                        name = readLine.substring(18, readLine.indexOf("."));
                    } else {
                        name = readLine.substring(18);
                    }

                    // Only the first row for each new name is summed, so consecutive rows under
                    // the same prefix add nothing; header rows fail to parse and add nothing, but
                    // they still update str.
                    if (!str.equals(name)) {
                        try {
                            int c = Integer.parseInt(meCo);
                            int c1 = Integer.parseInt(prCo);
                            System.out.println(name + " ===== " + c);
                            count += c;
                            count1 += c1;
                        } catch (NumberFormatException ignored) {
                        }
                        str = name;
                    }
                    readLine = bufferedReader.readLine();
                }
                System.out.println("方法数：" + count + "     变量数：" + count1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
