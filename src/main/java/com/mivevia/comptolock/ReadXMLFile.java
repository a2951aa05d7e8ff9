/*
 * Parses the progress XML that WriteXMLFile produces into static per-difficulty data and answers
 * queries about it. readFile runs a SAX handler that tracks which difficulty block is open and
 * which child element has just started. The first text chunk after that element is parsed as an
 * integer and stored. A total element allocates that difficulty's level array and records its
 * size, aced records a count, and levelN fills slot N-1, so total must come before the level
 * elements. Because every field is static, all instances share the results of the latest parse.
 */
package com.mivevia.comptolock;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReadXMLFile
{
    /**
     * These stay null until a total element for the set is read, and are then sized by that total.
     */
    private static int[] easyArray;
    private static int[] mediumArray;
    private static int[] hardArray;
    private static int[] dtArray;

    /**
     * Slots 0 to 3 stand for easy, medium, hard and dt; returnPercentage divides aces by totals
     * slot by slot.
     */
    private static int[] totalsArray = new int[4];
    private static int[] acesArray = new int[4];

    public void readFile(File inputFile)
    {

        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();

            DefaultHandler handler = new DefaultHandler()
            {
                boolean beasy = false;
                boolean bmedium = false;
                boolean bhard = false;
                boolean bdt = false;

                boolean blevel = false;
                boolean btotal = false;
                boolean baced = false;

                // The difficulty of the block being read. An opening difficulty tag sets it, and
                // it is kept until another difficulty tag appears; unknown tags clear the flags
                // but not this value.
                String state;
                int arrayIndex;

                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
                {

                    // Any tag whose name contains level, in any case, counts as a level entry. Its
                    // digits give a 1-based slot, so level12 goes to index 11. A name with no
                    // digits makes parseInt throw, which ends the parse in the catch below.
                    if (qName.toLowerCase().contains("level".toLowerCase()))
                    {
                        blevel = true;

                        String elem = qName.replaceAll("[\\D]", "");
                        arrayIndex = Integer.parseInt(elem) - 1;

                    }
                    else if (qName.equalsIgnoreCase("easy"))
                    {
                        blevel = false;

                        beasy = true;
                        bmedium = false;
                        bhard = false;
                        bdt = false;

                        state = "easy";

                    }
                    else if (qName.equalsIgnoreCase("medium"))
                    {
                        blevel = false;

                        beasy = false;
                        bmedium = true;
                        bhard = false;
                        bdt = false;

                        state = "medium";

                    }
                    else if (qName.equalsIgnoreCase("hard"))
                    {
                        blevel = false;

                        beasy = false;
                        bmedium = false;
                        bhard = true;
                        bdt = false;

                        state = "hard";

                    }
                    else if (qName.equalsIgnoreCase("dt"))
                    {
                        blevel = false;

                        beasy = false;
                        bmedium = false;
                        bhard = false;
                        bdt = true;

                        state = "dt";

                    }
                    else if (qName.equalsIgnoreCase("total"))
                    {
                        // total and aced leave the difficulty flags and state as they are, so
                        // their values apply to the enclosing difficulty block.
                        blevel = false;
                        btotal = true;
                        baced = false;

                    }
                    else if (qName.equalsIgnoreCase("aced"))
                    {
                        blevel = false;
                        btotal = false;
                        baced = true;

                    }
                    else
                    {
                        // Other tags, such as the root and version elements, clear every pending
                        // flag so their text is skipped.
                        blevel = false;
                        beasy = false;
                        bmedium = false;
                        bhard = false;
                        bdt = false;
                        blevel = false;
                        btotal = false;
                        baced = false;

                    }
                }

                public void endElement(String uri, String localName, String qName) throws SAXException
                {
                }

                // SAX also delivers whitespace between tags here. Text is parsed only when the
                // latest start tag set a flag, and each branch clears its flag after one chunk, so
                // later text is ignored.
                public void characters(char ch[], int start, int length) throws SAXException
                {
                    String info = new String(ch, start, length);
                    int infoInt = -1;

                    // Text that is not an integer throws NumberFormatException here, which ends
                    // the parse and lands in readFile's catch.
                    if (blevel | baced | btotal)
                        infoInt = Integer.parseInt(info);

                    if (blevel)
                    {
                        if (state.equalsIgnoreCase("easy"))
                            easyArray[arrayIndex] = infoInt;

                        else if (state.equalsIgnoreCase("medium"))
                            mediumArray[arrayIndex] = infoInt;

                        else if (state.equalsIgnoreCase("hard"))
                            hardArray[arrayIndex] = infoInt;

                        else if (state.equalsIgnoreCase("dt"))
                            dtArray[arrayIndex] = infoInt;

                        blevel = false;
                    }

                    else if (btotal)
                    {
                        // Allocating here replaces any array from an earlier parse, so the level
                        // values that follow go into a fresh zeroed array with exactly total
                        // slots. A levelN beyond total throws and stops the parse.
                        if (state.equalsIgnoreCase("easy"))
                        {
                            easyArray = new int[infoInt];
                            totalsArray[0] = infoInt;
                        }
                        else if (state.equalsIgnoreCase("medium"))
                        {
                            mediumArray = new int[infoInt];
                            totalsArray[1] = infoInt;
                        }
                        else if (state.equalsIgnoreCase("hard"))
                        {
                            hardArray = new int[infoInt];
                            totalsArray[2] = infoInt;
                        }
                        else if (state.equalsIgnoreCase("dt"))
                        {
                            dtArray = new int[infoInt];
                            totalsArray[3] = infoInt;
                        }

                        btotal = false;

                    }

                    else if (baced)
                    {
                        if (state.equalsIgnoreCase("easy"))
                            acesArray[0] = infoInt;

                        else if (state.equalsIgnoreCase("medium"))
                            acesArray[1] = infoInt;

                        else if (state.equalsIgnoreCase("hard"))
                            acesArray[2] = infoInt;

                        else if (state.equalsIgnoreCase("dt"))
                            acesArray[3] = infoInt;

                        baced = false;

                    }
                }
            };

            saxParser.parse(inputFile, handler);

        }
        catch (Exception e)
        {
            // Every failure, including number or index errors raised inside the handler, is
            // printed and swallowed. The fields keep whatever was stored before the failure.
            e.printStackTrace();

        }

    }

    /**
     * Returns the shared static array itself, so the caller's writes change what later calls see.
     * It returns null for an unknown name or for a set whose total was not read.
     */
    public int[] returnSelectedArray(String selectedSet)
    {
        if (selectedSet.equalsIgnoreCase("easy"))
            return easyArray;

        else if (selectedSet.equalsIgnoreCase("medium"))
            return mediumArray;

        else if (selectedSet.equalsIgnoreCase("hard"))
            return hardArray;

        else if (selectedSet.equalsIgnoreCase("dt"))
            return dtArray;

        return null;

    }

    /**
     * The result is an integer percent, truncated. For example, 7 aced of 20 gives 700/20 = 35,
     * and 1 of 3 gives 33. A name outside the four, or a set whose total is 0 or was never
     * read, returns 0.
     */
    public int returnPercentage(String selectedSet)
    {
        if (selectedSet.equalsIgnoreCase("easy"))
            return totalsArray[0] == 0 ? 0 : 100*acesArray[0]/totalsArray[0];

        else if (selectedSet.equalsIgnoreCase("medium"))
            return totalsArray[1] == 0 ? 0 : 100*acesArray[1]/totalsArray[1];

        else if (selectedSet.equalsIgnoreCase("hard"))
            return totalsArray[2] == 0 ? 0 : 100*acesArray[2]/totalsArray[2];

        else if (selectedSet.equalsIgnoreCase("dt"))
            return totalsArray[3] == 0 ? 0 : 100*acesArray[3]/totalsArray[3];

        return 0;

    }
}
