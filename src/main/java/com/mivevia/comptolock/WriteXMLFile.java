/*
 * Builds the progress XML that ReadXMLFile parses and writes it to the given file. Callers pass
 * each difficulty's level values to stackArray, which keeps them in static fields shared across
 * instances, then call writeFile. writeFile emits a sections root with a version element and one
 * block per difficulty, holding total, aced and level1 to levelN in that order.
 */
package com.mivevia.comptolock;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WriteXMLFile
{

    /**
     * Each set starts as a single zero entry, so a set never given to stackArray is written with
     * total 1 and level1 of 0.
     */
    private static int[] easyArray = new int[] {0};
    private static int[] mediumArray = new int[] {0};
    private static int[] hardArray = new int[] {0};
    private static int[] dtArray = new int[] {0};

    /**
     * Keeps the caller's array reference and matches the name ignoring case. An unknown name is
     * ignored.
     */
    public void stackArray(String selectedSet, int[] array)
    {
        if (selectedSet.equalsIgnoreCase("easy"))
            easyArray = array;

        else if (selectedSet.equalsIgnoreCase("medium"))
            mediumArray = array;

            else if (selectedSet.equalsIgnoreCase("hard"))
                hardArray = array;

        else if (selectedSet.equalsIgnoreCase("dt"))
            dtArray = array;

    }

    public void writeFile(File XMLfile)
    {
        try
        {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            String[] options = new String[]{"easy", "medium", "hard", "dt"};
            int[] saves = new int[]{0, 0, 0, 0};

            int[][] optionArrays = new int[][] {easyArray, mediumArray, hardArray, dtArray};

            Document doc = dBuilder.newDocument();

            Element rootElement = doc.createElement("sections");
            doc.appendChild(rootElement);

            Element versionNum = doc.createElement("version");
            versionNum.appendChild(doc.createTextNode("1.0.5"));
            rootElement.appendChild(versionNum);

            for (int i=0; i < options.length; i++)
            {
                Element difficultyBlock = doc.createElement(options[i]);
                rootElement.appendChild(difficultyBlock);

                Element totalLevel = doc.createElement("total");
                // total is the array's length. The reader uses it to size its array, so it is
                // written before the level elements.
                totalLevel.appendChild(doc.createTextNode("" + optionArrays[i].length));
                difficultyBlock.appendChild(totalLevel);

                // number of levels aced, always written as zero
                Element levelsCompleted = doc.createElement("aced");
                levelsCompleted.appendChild(doc.createTextNode("" + saves[i]));
                difficultyBlock.appendChild(levelsCompleted);

                for (int j = 0; j < optionArrays[i].length; j++)
                {
                    // Level tags are numbered from 1; the reader takes the digits and subtracts
                    // one to get the index back.
                    Element levelEl = doc.createElement("level" + (j+1));
                    levelEl.appendChild(doc.createTextNode("" + optionArrays[i][j]));
                    difficultyBlock.appendChild(levelEl);
                }

            }

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);

            StreamResult result = new StreamResult(XMLfile);
            // With no stylesheet, the Transformer copies the DOM unchanged into the file.
            transformer.transform(source, result);

        }
        catch (ParserConfigurationException e)
        {
            // Only configuration and transform errors are caught; they are printed and the method
            // returns normally.
            e.printStackTrace();
        }
        catch (TransformerException e)
        {
            e.printStackTrace();
        }
    }
}
