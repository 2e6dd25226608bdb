package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoNutrienteEntity;

import java.util.List;

/**
 * DAO for AlimentoNutrienteEntity, addressed by Integer idAlimento and Byte idNutriente; a Byte id
 * holds at most 127. consultarListaAlimentoNutrientePorIdAlimento takes an int, so a null
 * idAlimento fails on unboxing, while buscarAporteNutricional takes an Integer.
 * grabarNutrientesDelAlimento returns Object, so callers must cast, and the interface fixes no
 * result type. eliminarLista works from a list of entities, not from an id string.
 */
public interface DAOAlimentoNutrienteI {

    /**
    * Insertar
    * @param conexion
    * @param alimentoNutriente
    * @return 
    * @throws java.lang.Exception
    */
    public AlimentoNutrienteEntity insertar(ConexionI conexion, AlimentoNutrienteEntity alimentoNutriente) throws Exception;
    
    /**
    * Modificar
    * @param conexion
    * @param alimentoNutriente
    * @return 
    * @throws java.lang.Exception
    */
    public AlimentoNutrienteEntity modificar(ConexionI conexion, AlimentoNutrienteEntity alimentoNutriente) throws Exception;
    
    /**
    * Eliminar
    * @param conexion
    * @param alimentoNutriente
    * @return 
    * @throws java.lang.Exception
    */
    public AlimentoNutrienteEntity eliminar(ConexionI conexion, AlimentoNutrienteEntity alimentoNutriente) throws Exception;
    
    /**
    * Consultar
     * @param conexion
    * @param idAlimento
    * @param idNutriente
    * @return 
    * @throws java.lang.Exception
    */
    public AlimentoNutrienteEntity consultar(ConexionI conexion, Integer idAlimento, Byte idNutriente) throws Exception;
    
    /**
     * Obtener Existencia de un nutriente en un alimento
     * @param conexion
     * @param idAlimento
     * @param idNutriente
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Integer idAlimento, Byte idNutriente) throws Exception;
    
    /**
    * Buscar
    * @param conexion
    * @param idAlimento
    * @return 
    * @throws java.lang.Exception
    */
    public List<AlimentoNutrienteEntity> buscarAporteNutricional(ConexionI conexion, Integer idAlimento) throws Exception;
    
    /**
    * Obtiene la lista de aporte nutricional (nutrientes) ligados a un alimento
     * @param conexion
    * @param idAlimento
    * @return 
    * @throws java.lang.Exception
    */
    public List<AlimentoNutrienteEntity> consultarListaAlimentoNutrientePorIdAlimento(ConexionI conexion, int idAlimento) throws Exception;
    
    /**
    * Eliminar lista de nutrientes
     * @param conexion
    * @param listaAlimentoNutriente
    * @return 
    * @throws java.lang.Exception
    */
    public long eliminarLista(ConexionI conexion, List<AlimentoNutrienteEntity> listaAlimentoNutriente) throws Exception;
    
    /**
    * Insertar, modificar o eliminar nutrientes
    * @param conexion
    * @param listaAlimentoNutrientes
    * @return 
    * @throws java.lang.Exception
    */
    public Object grabarNutrientesDelAlimento(ConexionI conexion, List<AlimentoNutrienteEntity> listaAlimentoNutrientes) throws Exception;
}
