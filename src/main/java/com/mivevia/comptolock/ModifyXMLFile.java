package com.mivevia.comptolock;

import java.io.File;
import java.io.IOException;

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
import org.xml.sax.SAXException;

/**
 * Changes one value of the file WriteXMLFile wrote. The file is written back as it was read, with
 * no whitespace between elements, so ReadXMLFile still finds each value right after its tag.
 */
public class ModifyXMLFile
{

    public void changeTag(File XMLfile, String difficulty, String tag, String value)
    {
        try
        {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(XMLfile);

            Element difficultyBlock = (Element) doc.getElementsByTagName(difficulty).item(0);
            difficultyBlock.getElementsByTagName(tag).item(0).setTextContent(value);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);

            StreamResult result = new StreamResult(XMLfile);
            transformer.transform(source, result);

        }
        catch (ParserConfigurationException | SAXException | IOException | TransformerException e)
        {
            e.printStackTrace();
        }
    }
}
